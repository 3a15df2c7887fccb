/*
 * Borderless splash window that shows the logo image. The constructor loads the image, sizes and
 * centres the window and makes it visible at once. closeLogoSystem() disposes it.
 */
package themeeditor.framework.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

import themeeditor.Resource.Resource;
import themeeditor.components.util.CenterWindow;

public class LogoInitiatingSystem extends JWindow {

	boolean packFrame = false;

	Image img;


	public LogoInitiatingSystem() {
		loadLogo();

	}

	public void closeLogoSystem() {
		this.dispose();
	}

	public void loadLogo() {

		this.loadImage();

		this.setSize(450, 240);

		CenterWindow.center(this);

		setVisible(true);
		
	}

	public void loadImage() {

		img = new ImageIcon(Resource.imageIconLogo.getImage()).getImage();

		img.getWidth(null);
		img.getHeight(null);

	}
	
	public void paint(Graphics g) {

		// Each paint resizes the window to the logo's own width and height, replacing the 450 by
		// 240 size set in loadLogo. Exceptions from the sleep or the draw are discarded.
		this.setSize(Resource.imageIconLogo.getImage().getWidth(this), Resource.imageIconLogo.getImage().getHeight(this));
        try{

        Thread.sleep(100);

		g.drawImage(img, 0, 0, this);
        }catch(Exception e){}
	}

}
