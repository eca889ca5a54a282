// Stand-in: PhotoView's view-tap listener under its obfuscated name.
package uk.co.senab.photoview;

public interface h {
	void a();
}
