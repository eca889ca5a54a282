// Stand-in for ShareSDK's Platform (cn.sharesdk, not served by a registry): one share target with its id and name.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
	private final int id;
	private final String name;

	public Platform(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		public String imagePath;
		private String url;
		private String text;
		private String title;
		private Bitmap imageData;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Bitmap getImageData() {
			return imageData;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
