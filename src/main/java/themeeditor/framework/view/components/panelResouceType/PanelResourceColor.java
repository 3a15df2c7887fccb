/*
 * Colour-editing tab. It places a JColorChooser in the selection panel, with a custom preview
 * strip showing the previous and new colour swatches and a Transparent checkbox. Selecting a list
 * element loads its colour into the chooser through notifyChangeList, and chooser changes write
 * back to the element through changeColor. The eventBreak flag stops each path from re-triggering
 * the other, for example the chooser event fired by setColor inside notifyChangeList.
 */
package themeeditor.framework.view.components.panelResouceType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeListener;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.JColorBox;
import themeeditor.components.swing.JThemeColorList;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.framework.view.components.panelResouceType.model.PanelThemeElement;

public class PanelResourceColor extends PanelThemeElement
{
	JColorChooser jColorChooser = new JColorChooser();

	/**
	 * Set for the whole of notifyChangeList and changeColor. While it is true, both methods return
	 * at once.
	 */
	boolean eventBreak = false;

	/**
	 * jPanelColor shows the previous colour and jPanelColorSelected the current one. changeColor
	 * moves the current colour into the previous swatch before showing the new one.
	 */
	JColorBox jPanelColor = new JColorBox();
	JColorBox jPanelColorSelected = new JColorBox();

	JPanel jPanelPreview = new JTransparentPanel();
	JLabel jLabelPrevious = new JLabel();
	JLabel jLabelNew = new JLabel();
	JCheckBox jCheckBoxTransparent = new JCheckBox();

	public PanelResourceColor(JTabbedPane parent)
	{
		super(parent);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{
		super.jbInit();
		themeElementSelectPanel.setLayout(new BorderLayout());
		themeElementSelectPanel.add(jColorChooser, BorderLayout.CENTER);
		// newDim adds 70 to the chooser's preferred height, but only its width is used below, to
		// size the preview strip.
		Dimension dim = jColorChooser.getPreferredSize();
		Dimension newDim = new Dimension(dim.width, dim.height + 70);
		jColorChooser.setBackground(getBackground());
		
		jCheckBoxTransparent.addActionListener(new PanelResourceColor_jCheckBoxTransparent_actionAdapter(this));
		jCheckBoxTransparent.setOpaque(false);
		jPanelColor.setSideLength(20);
		jPanelColor.addMouseListener(new PanelResourceColor_jPanelColor_mouseAdapter(this));
		jPanelColorSelected.setSideLength(20);

		// Setting preferred, maximum and minimum sizes alike fixes the strip at the chooser's
		// width and 45 pixels high.
		jPanelPreview.setPreferredSize(new Dimension(newDim.width, 45));
		jPanelPreview.setMaximumSize(new Dimension(newDim.width, 45));
		jPanelPreview.setMinimumSize(new Dimension(newDim.width, 45));
		jPanelPreview.setLayout(new BoxLayout(jPanelPreview, BoxLayout.LINE_AXIS));
		// Glue at both ends centres the contents. Struts of 5 pixels separate each label from its
		// swatch, and struts of 40 separate the groups.
		jPanelPreview.add(Box.createHorizontalGlue());
		jPanelPreview.add(jLabelPrevious);
		jPanelPreview.add(Box.createHorizontalStrut(5));
		jPanelPreview.add(jPanelColor);
		jPanelPreview.add(Box.createHorizontalStrut(40));
		jPanelPreview.add(jLabelNew);
		jPanelPreview.add(Box.createHorizontalStrut(5));
		jPanelPreview.add(jPanelColorSelected);
		jPanelPreview.add(Box.createHorizontalStrut(40));
		jPanelPreview.add(jCheckBoxTransparent, null);
		jPanelPreview.add(Box.createHorizontalGlue());

		themeElementSelectPanel.add(jPanelPreview, BorderLayout.SOUTH);

		ChangeListener cl = new PanelResourceColor_ChangeListener_actionAdapter(this);
		// The listener sits on the selection model reached through the first chooser panel. In the
		// standard chooser this is the chooser's own model, so setColor calls on the chooser fire
		// it as well.
		ColorSelectionModel csm = jColorChooser.getChooserPanels()[0].getColorSelectionModel();
		csm.addChangeListener(cl);

		jColorChooser.setPreviewPanel(jPanelPreview);
	}

	/**
	 * Re-reads every localised label and the preview border title, then calls super so inherited
	 * components update too.
	 */
	public void currentLocaleChanged()
	{
		jPanelPreview.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(Localization.get("PanelResourceColor.PreviewBorderTitle")), 
			BorderFactory.createEmptyBorder(0, 5, 0, 5)));
		themeElementSelectFramePanel.setFrameTitle(Localization.get("Select Color"));
		jCheckBoxTransparent.setText(Localization.get("Transparent"));
		jLabelPrevious.setText(Localization.get("PanelResourceColor.PreviousColor"));
		jLabelNew.setText(Localization.get("PanelResourceColor.NewColor"));
		// The chooser takes the JVM default locale, not a value from Localization.
		jColorChooser.setLocale(Locale.getDefault());
		super.currentLocaleChanged();
	}

	public void initJThemeElementList() 
	{
		// Both the main list and the preview list are colour-list components.
		jThemeElementList = new JThemeColorList();
		jThemeElementListPreview = new JThemeColorList();
	}


	protected boolean getSelectePanelScrollable() 
	{
		return true;
	}


	public void notifyFocusGained()
	{
	}


	public void notifyMousePressedList()
	{
	}


	public void notifyStarted()
	{
	}


	public void notifyChangeList()
	{
		if (eventBreak)
		{
			return;
		}
		
		eventBreak = true;
		
		// There is no null check: a selected element must exist, and it must be the document Color
		// type, or the cast or getColor fails.
		Color color = ((themeeditor.framework.doc.resources.Color) getSelectedThemeElement()).getColor();
		int alpha;
		// Alpha collapses to on or off. Any value from 1 to 255 becomes 255 and clears
		// Transparent; 0 stays 0 and sets it. Example: RGBA (10,20,30,128) loads as
		// (10,20,30,255).
		if (color.getAlpha() > 0)
		{
			alpha = 255;
		}
		else
		{
			alpha = 0;
		}
				
		if (alpha == 255) 
		{
			jCheckBoxTransparent.setSelected(false);
		} 
		else 
		{
			jCheckBoxTransparent.setSelected(true);
		}
		

		// All three widgets get the same normalised colour, so the previous and new swatches match
		// right after a selection.
		Color newColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
		jColorChooser.setColor(newColor);
		jPanelColor.setColor(newColor);
		jPanelColorSelected.setColor(newColor);

		eventBreak = false;
	}
	
	
	public void changeColor()
	{
		if (eventBreak)
		{
			return;
		}
		
		eventBreak = true;
		
		Color color = jColorChooser.getColor();

		// The swatch that showed the new colour now shows the previous colour.
		jPanelColor.setColor(jPanelColorSelected.getColor());
		jPanelColorSelected.setColor(color);

		int alpha;

		// A colour with alpha 0 is stored as transparent. Any other alpha is stored as 100.
		// Example: chooser colour (200,0,0,255) is stored as (200,0,0,100).
		if (color.getAlpha() == 0)
		{
			jCheckBoxTransparent.setSelected(true);
			alpha = 0;
		} 
		else 
		{
			jCheckBoxTransparent.setSelected(false);
			alpha = 100;
		}
		
		color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
		
		themeeditor.framework.doc.resources.Color c = (themeeditor.framework.doc.resources.Color) getSelectedThemeElement();
		// Only writes and refreshes when an element is selected and the colour really differs, so
		// reselecting the same colour leaves the element unchanged.
		if (c != null && !color.equals(c.getColor()))
		{
			c.set(color);
			updateResourceSelected();
		}			

		eventBreak = false;
	}


	/**
	 * Does nothing when no element is selected. Otherwise it rebuilds the chooser colour with
	 * alpha 0 or 255. setColor then fires the selection model, which calls changeColor to store
	 * the result.
	 */
	void jCheckBoxTransparent_actionPerformed(ActionEvent e) 
	{
		if (getSelectedThemeElement() == null)
		{
			return;
		}
		
		Color color = jColorChooser.getColor();
		int alpha;
		
		if (jCheckBoxTransparent.isSelected()) 
		{
			alpha = 0;
		}
		else 
		{
			alpha = 255;
		}
		
		color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
		jColorChooser.setColor(color);
	}


	void jPanelColor_mouseClicked(MouseEvent e) 
	{
		if (e.getSource() == jPanelColor)
		{
			// Masking with 0x00ffffff clears the alpha byte, and setColor(int) builds an opaque
			// colour from the low 24 bits, so the swatch's transparency is not carried back.
			jColorChooser.setColor(jPanelColor.getColor().getRGB() & 0x00ffffff);
		}
		else
		if (e.getSource() == jPanelColorSelected)
		{
			jColorChooser.setColor(jPanelColorSelected.getColor().getRGB() & 0x00ffffff);
		}
		// changeColor is also called directly after the chooser update, whether or not the model's
		// change event has already run it.
		changeColor();
	}

}
