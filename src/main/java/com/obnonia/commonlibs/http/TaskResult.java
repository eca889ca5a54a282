/*
 * Pairs a task with the values carried in one handler message.
 */
package com.obnonia.commonlibs.http;

final class TaskResult<Data> {
    final Data[] data;
    final BackgroundTask owner;

    TaskResult(BackgroundTask owner, Data... data) {
        this.owner = owner;
        this.data = data;
    }
}
