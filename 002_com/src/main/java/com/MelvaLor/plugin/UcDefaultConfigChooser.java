package com.MelvaLor.plugin;

/**
 * The configuration a view gets when none was chosen: 8-bit red, green and blue, no alpha.
 */
final class UcDefaultConfigChooser extends UcRgbConfigChooser {
	UcDefaultConfigChooser(GLSurfaceViewUC view) {
		super(view, 8, 8, 8, 0);
	}
}
