// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper),
// which no package registry serves. Only the members this app calls are provided.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop overlay options the app sets on CropImage.ActivityBuilder.
 */
public class CropImageView {

	/** When the crop window shows its guidelines. */
	public enum Guidelines {
		OFF,
		ON_TOUCH,
		ON
	}

	/**
	 * Unlike the library's CropImageView, which is a View, this class cannot be instantiated.
	 */
	private CropImageView() {
	}
}
