package android.support.v4.view;

/**
 * The obfuscated name callers use for ViewPager.OnPageChangeListener, with the third
 * onPageScrolled parameter dropped; bridged to the real listener.
 */
public interface bg extends ViewPager.OnPageChangeListener {
	void a(int position);

	void a(int position, float positionOffset);

	void b(int state);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		a(position, positionOffset);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
