/*
 * Manages an image resource whose accepted pixel size comes from the XML element: a minimum from
 * width and height, an optional upper bound, and an optional target canvas. setWithoutUndo loads a
 * file through ImagePool, checks its size, and either keeps it as loaded or draws it onto a
 * transparent canvas of target size, saves that as a PNG in temporary storage and stores the new
 * file as the value. Each change raises the correctness and contrast flags.
 */
package themeeditor.framework.doc.resources;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jdom.Element;

import themeeditor.components.ImagePool;
import themeeditor.components.Storage;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.VisualInterface;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.exception.TEIllegalArgumentException;

public class Visual extends Resource implements VisualInterface, ContrastInterface
{
	protected java.awt.Image currentImage = null;
	protected Dimension definedDimension  = null;
	/**
	 * These equal width and height unless both max values parse, so without them only the exact
	 * defined size is accepted.
	 */
	protected int maxWidth,  maxHeight;
	/**
	 * Size of the canvas an accepted image is drawn onto when redimensionTarget is set; targetPosX
	 * and targetPosY place the image's top-left corner on it.
	 */
	protected int targetWidth,  targetHeight;
	protected int targetPosX, targetPosY;
	protected boolean redimensionTarget = false;
	protected boolean checkMaxDimension = false;

		private boolean changedSinceLastContrast;


	public Visual(Element rsrcElement, Theme parent)
	{
		super(rsrcElement, parent);

		//--- mandatory content
		int defaultWidth  = Integer.parseInt(rsrcElement.getChildTextTrim("width"));
		int defaultHeight = Integer.parseInt(rsrcElement.getChildTextTrim("height"));
		this.maxWidth     = defaultWidth;
		this.maxHeight    = defaultHeight;

		//--- optional content
		// check for maximum allowed size
		try
		{
			// If either max value is missing or not a number, both fall back to the defined size
			// and checkMaxDimension stays off, even when the width had already parsed.
			this.maxWidth  = Integer.parseInt(rsrcElement.getChildTextTrim("max_width"));
			this.maxHeight = Integer.parseInt(rsrcElement.getChildTextTrim("max_height"));
			this.checkMaxDimension = true;
		}
		catch(Exception e) { this.maxWidth = defaultWidth; this.maxHeight = defaultHeight; this.checkMaxDimension = false; }
		// check for a possible target size
		try
		{
			// A target needs both sizes; a failure here undoes the whole target, including any
			// position, while a missing position alone defaults to 0,0.
			this.targetWidth  = Integer.parseInt(rsrcElement.getChildTextTrim("target_width"));
			this.targetHeight = Integer.parseInt(rsrcElement.getChildTextTrim("target_height"));
			this.redimensionTarget = true;
			// optional position
			try
			{
				this.targetPosX = Integer.parseInt(rsrcElement.getChildTextTrim("target_pos_x"));
				this.targetPosY = Integer.parseInt(rsrcElement.getChildTextTrim("target_pos_y"));
			}
			catch(Exception e) { this.targetPosX = 0; this.targetPosY = 0; }
		}
		catch(Exception e) { this.targetWidth = defaultWidth; this.targetHeight = defaultHeight; this.targetPosX = 0; this.targetPosY = 0; this.redimensionTarget = false; }

		// The defined size is also the minimum any loaded image must reach.
		this.definedDimension = new Dimension(defaultWidth, defaultHeight);
	}

	public void setWithoutUndo(Object newValue)
	{
		// The old image is released before loading, so any failure below leaves the resource empty
		// rather than holding the previous image.
		clearWithoutUndo();
		try
		{
			File sourceFile;
			if (newValue instanceof File) { sourceFile = (File)newValue;           }
			else                          { sourceFile = new File(newValue.toString()); }

			java.awt.Image sourceImage = ImagePool.getImage(sourceFile);
			if (null == sourceImage) { throw new FileNotFoundException(); }

			int sourceWidth         = sourceImage.getWidth(null);
			int sourceHeight        = sourceImage.getHeight(null);
			boolean actionNeeded    = this.redimensionTarget;

			// an image already at target size needs no redimensioning
			if (this.redimensionTarget && sourceWidth == this.targetWidth && sourceHeight == this.targetHeight)
			{
				// An image already at the target size skips both the range check and the redraw
				// and is kept as loaded.
				actionNeeded = false;
			}
			else if (sourceWidth < this.definedDimension.width || sourceWidth > this.maxWidth
					|| sourceHeight < this.definedDimension.height || sourceHeight > this.maxHeight)
			{
				try {  ImagePool.dispose(getFile());  }
				 catch (Exception e) { /* can't dispose if there isn't an image inside */ }
				// Example: width 100, height 50 and max 200 by 100 accept a 150 by 80 image, while
				// 90 by 80 fails; the message lists the maximum only when checkMaxDimension is
				// set.
				if (checkMaxDimension)
				{
					throw new TEIllegalArgumentException("Visual.wrongImageSizeRange", new Object[] { getKey(), new Integer(definedDimension.width), new Integer(definedDimension.height), new Integer(this.maxWidth) , new Integer(this.maxHeight), new Integer(sourceWidth), new Integer(sourceHeight) });
				}
				throw new TEIllegalArgumentException("Visual.wrongImageSize", new Object[] { getKey(), new Integer(definedDimension.width), new Integer(definedDimension.height), new Integer(sourceWidth), new Integer(sourceHeight) });
			}

			if (actionNeeded)
			{
				currentImage = new BufferedImage(this.targetWidth, this.targetHeight, BufferedImage.TYPE_INT_ARGB);

				Graphics2D g2D = (Graphics2D)currentImage.getGraphics();
				g2D.setColor(new java.awt.Color(0,0,0,0));
				g2D.fillRect(0,0,this.targetWidth, this.targetHeight);
				// The canvas is filled fully transparent first, so areas the source does not cover
				// stay see-through; the source is drawn unscaled at the target position.
				g2D.drawImage(sourceImage, this.targetPosX, this.targetPosY, null);
				g2D.dispose();

				ImagePool.dispose(sourceFile);

				String filename = sourceFile.getName();
				if (!filename.endsWith(".png"))
				{
					int pointPos = filename.lastIndexOf('.');
					// The canvas is always written as PNG, so the name changes to match: logo.jpg
					// becomes logo.png, and logo becomes logo.png.
					filename = (pointPos < 0 ? filename : filename.substring(0, pointPos)) + ".png";
				}
				newValue = new File(Storage.getPathname(Storage.TEMP, filename));
				ImageIO.write((BufferedImage)currentImage, "png", (File)newValue);
			}
			else
			{
				currentImage = sourceImage;
			}

			super.setWithoutUndo(newValue);
		}
		catch(FileNotFoundException e) { clearWithoutUndo(); }
		catch(IOException e) { clearWithoutUndo(); }
		catch(IllegalArgumentException e) { clearWithoutUndo(); throw e; }
		catch(Exception e) { clearWithoutUndo(); }
		// Both flags are raised whether the load succeeded or left the resource cleared.
		changedSinceLastCorrect = true;
		changedSinceLastContrast = true;
	}

	public void reset()
	{
		super.reset();
		changedSinceLastContrast = true;
	}

	public void clearWithoutUndo()
	{
		currentImage = null;
		changedSinceLastContrast = true;
		// The pooled image is released while value is still set, before the superclass clears it.
		if  (value != null) { ImagePool.dispose(getFile()); }
		super.clearWithoutUndo();
	}

	protected void dispose()
	{
		currentImage = null;
		ImagePool.dispose(getFile());
		try {  ImagePool.dispose(getDefaultURL());  }
		catch (Exception e) { /* can't dispose if there isn't an image inside */ }
		super.dispose();
	}

	public boolean isCorrect()
	{
		boolean isCorrect = super.isCorrect();
		// Only a passing result is reported here; a failing one adds no warning of its own.
		if (null != warningInterface) { if (isCorrect) { warningInterface.ok(this); } }
		changedSinceLastCorrect = false;
		return isCorrect;
	}

	/**
	 * Returns a copy, so callers cannot change the defined size.
	 */
	public Dimension getDimension()      { return new Dimension(this.definedDimension); }
	public boolean isCheckMaxDimension() { return checkMaxDimension;   }
	public int getMaxHeight()            { return maxHeight;           }
	public int getMaxWidth()             { return maxWidth;            }
	public boolean isRedimensionTarget() { return redimensionTarget;   }
	public int getTargetHeight()         { return targetHeight;        }
	public int getTargetPosX()           { return targetPosX;          }
	public int getTargetPosY()           { return targetPosY;          }
	public int getTargetWidth()          { return targetWidth;         }

	public void setContrastChecked() { changedSinceLastContrast = false; }
	public boolean hasChangedSinceLastContrastCheck() { return changedSinceLastContrast; }

	public java.awt.Image getImage() { return currentImage; }
	/**
	 * Any failure while fetching the default image yields null.
	 */
	public java.awt.Image getDefaultImage() { java.awt.Image image = null; try { image = ImagePool.getImage(getDefaultURL()); } catch (Exception e) {}; return image; }
}
