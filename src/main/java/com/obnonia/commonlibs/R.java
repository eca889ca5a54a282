package com.obnonia.commonlibs;

public final class R {
}
