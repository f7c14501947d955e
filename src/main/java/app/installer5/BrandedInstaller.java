package app.installer5;

import java.io.File;

/**
 Implements a branded installation logic.
 */
public abstract class BrandedInstaller extends InstallerComponent
{
	//======================================================================================================
	// VARIABLES
	//======================================================================================================

	/*
	 The reference to the branding title image.
	 */
	private String titleImage;

	/*
	 The reference to the branding frame image.
	 */
	private String frameImage;

	//======================================================================================================
	// CONSTRUCTOR
	//======================================================================================================

	/**
	 Creates a new instance of this installer application with the given title and icon.
	 */
	public BrandedInstaller (String title, String icon, String frameImage, String titleImage)
	{
		// Only the title and icon go to the base. The two branding images are held here and
		// exposed through the getters and setters.
		super (title, icon);

		// frameImage is the third constructor argument and titleImage the fourth, the reverse of
		// the field order above.
		this.frameImage = frameImage;
		this.titleImage = titleImage;

		// Runs after both fields are set, so code reached from initialize () already gets them
		// through the getters.
		initialize ();
	}

	//======================================================================================================
	// BOOKMARK: PROPERTY METHODS
	//======================================================================================================

	/**
	 Sets the frame image value.
	 */
	public final void setFrameImage (String image)
	{
		// The value is stored as given, with no check, so null is accepted. setTitleImage behaves
		// the same way.
		frameImage = image;
	}

	//======================================================================================================

	/**
	 Gets the frame image value.
	 */
	public final String getFrameImage ()
	{
		return frameImage;
	}

	//======================================================================================================

	/**
	 Sets the title image value.
	 */
	public final void setTitleImage (String image)
	{
		titleImage = image;
	}

	//======================================================================================================

	/**
	 Gets the title image value.
	 */
	public final String getTitleImage ()
	{
		return titleImage;
	}

	//======================================================================================================
	// OTHER
	//======================================================================================================

	/**
	 Installs the product.
	 */
	public abstract void install ();

	//======================================================================================================

	/**
	 Gets the installation directory.
	 */
	protected abstract File getInstallDir ();
}
