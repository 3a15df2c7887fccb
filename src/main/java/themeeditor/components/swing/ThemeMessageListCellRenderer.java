/*
 * Renders each entry of a list of theme messages as one horizontal row: a status icon, two
 * swatches for the element and the offended element, a preview sample and the localized message
 * text. The same panel is returned for every cell, so getListCellRendererComponent resets the
 * border, colors, icons and visibility on each call instead of relying on the previous row's
 * state. setLabelResource fills a swatch from a color or image element and scales images through a
 * static cache that clearCachedIcons empties. The preview text follows the current locale through
 * the registered localization listener.
 */
package themeeditor.components.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.Resource.Resource;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeErrorMessage;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.contrastcheck.NonConformant;
import themeeditor.framework.doc.resources.Visual;

public class ThemeMessageListCellRenderer extends JPanel implements ListCellRenderer, LocalizationEventListener
{
    /**
     * Maps a source Image to its ImageIcon scaled to the swatch size. It is shared by every
     * renderer instance and is emptied only by clearCachedIcons, so it grows with each distinct
     * image rendered.
     */
    protected static final HashMap scaledIcons = new HashMap();

    /**
     * Row geometry in pixels: rows are 20 high, the message text gets at least 180 wide, and
     * swatches are 15 by 15.
     */
    protected int cellHeight;
    protected int labelWidth;
    protected int iconHeight;
    protected int iconWidth;
    /**
     * Unbounded width at the row height. It is reapplied to the message label on each render so
     * BoxLayout lets the label take whatever width the fixed-size parts leave.
     */
    protected Dimension maximumDimension;
    protected Dimension colorIconDimension;

    protected JLabel statusLabel;
    protected JLabel label;

    protected JLabel labelElement;
    protected JLabel labelOffendedElement;
    protected JLabel labelPreview;

    public ThemeMessageListCellRenderer()
    {
        this.cellHeight = 20;
        this.labelWidth = 180;
        this.iconHeight = 15;
        this.iconWidth = 15;
        this.maximumDimension = new Dimension(Integer.MAX_VALUE, this.cellHeight);
        this.colorIconDimension = new Dimension(this.iconWidth, this.iconHeight);
        this.statusLabel = new JLabel();
        this.label = new JLabel();
        this.labelElement = new JLabel();
        this.labelOffendedElement = new JLabel();
        this.labelPreview = new JLabel();
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only a minimum is set here; the maximum comes from maximumDimension on each render.
        this.label.setMinimumSize(new Dimension(this.labelWidth, this.cellHeight));

        // The status icon keeps a fixed cellHeight square, so rows line up whether or not an icon
        // is shown.
        this.statusLabel.setMinimumSize(new Dimension(this.cellHeight, this.cellHeight));
        this.statusLabel.setMaximumSize(new Dimension(this.cellHeight, this.cellHeight));
        this.statusLabel.setPreferredSize(new Dimension(this.cellHeight, this.cellHeight));
        this.statusLabel.setOpaque(false);

        this.labelElement.setMinimumSize(this.colorIconDimension);
        this.labelElement.setMaximumSize(this.colorIconDimension);
        this.labelElement.setPreferredSize(this.colorIconDimension);
        // Opaque with single-space text, so the background color fills the whole 15 by 15 box as a
        // color swatch.
        this.labelElement.setOpaque(true);
        this.labelElement.setText(" ");
        this.labelElement.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

        this.labelOffendedElement.setMinimumSize(this.colorIconDimension);
        this.labelOffendedElement.setMaximumSize(this.colorIconDimension);
        this.labelOffendedElement.setPreferredSize(this.colorIconDimension);
        this.labelOffendedElement.setOpaque(true);
        this.labelOffendedElement.setText(" ");
        this.labelOffendedElement.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

        this.labelPreview.setOpaque(true);

        // Sets the preview text once for the current locale, then registers so that later locale
        // switches call currentLocaleChanged again.
        currentLocaleChanged();
        Localization.addEventListener(this);

        this.labelPreview.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK, 1), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        // Left to right: status, element swatch, offended swatch, preview and message, separated
        // by 5-pixel struts.
        this.add(this.statusLabel);
        this.add(Box.createHorizontalStrut(5));
        this.add(this.labelElement);
        this.add(Box.createHorizontalStrut(5));
        this.add(this.labelOffendedElement);
        this.add(Box.createHorizontalStrut(5));
        this.add(this.labelPreview);
        this.add(Box.createHorizontalStrut(5));
        this.add(this.label);
    }

    public void currentLocaleChanged()
    {
        this.labelPreview.setText(Localization.get("Preview"));
    }


    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        final ThemeMessage message = (ThemeMessage) value;

        this.label.setMaximumSize(this.maximumDimension);

        // Without a list, a fresh JList supplies the default foreground, background and selection
        // colors.
        if (list == null)
        {
            list = new JList();
        }

        this.setForeground(list.getForeground());
        this.setOpaque(true);

        // Focus draws a line border around the whole row. Otherwise the border is removed, so the
        // reused panel does not keep the previous row's border.
        if (cellHasFocus)
        {
            this.setBorder(BorderFactory.createLineBorder(null));
        }
        else
        {
            this.setBorder(null);
        }

        // Selection changes only the message label's text color and the panel background; the
        // swatches keep their own colors.
        if (isSelected)
        {
            this.label.setForeground(list.getSelectionForeground());
            this.setBackground(list.getSelectionBackground());
        }
        else
        {
            this.label.setForeground(list.getForeground());
            this.setBackground(list.getBackground());
        }

        ThemeElement element = message.getElement();
        final ThemeElement offendedElement = message.getOffendedElement();

        // Arguments are built as the element key, then the offended element key if there is one,
        // then the message's own parameters. With an offended element and params {"2.5"}, args is
        // {elementKey, offendedKey, "2.5"}; without one it is {elementKey, "2.5"}. A null params
        // array counts as zero parameters.
        final Object[] params = message.getMessageParams();
        final int paramCount = (params == null ? 0 : params.length);
        Object[] args = null;

        if (message.getOffendedElement() != null)
        {
            args = new Object[paramCount + 2];
            args[0] = element.getKey();
            args[1] = offendedElement.getKey();
            if (paramCount > 0)
            {
                System.arraycopy(params, 0, args, 2, paramCount);
            }
        }
        else
        {
            args = new Object[paramCount + 1];
            args[0] = element.getKey();
            if (paramCount > 0)
            {
                System.arraycopy(params, 0, args, 1, paramCount);
            }
        }

        // The message string is used as a localization key and formatted with args.
        final String msg = Localization.get(message.getMessage(), args);

        this.label.setText(msg);

        // ThemeErrorMessage is tested first, so a message that is both an error and NonConformant
        // gets the error icon. Any other message shows no icon.
        if (message instanceof ThemeErrorMessage)
        {
            this.statusLabel.setIcon(Resource.imageIconError);
        }
        else if (message instanceof NonConformant)
        {
            this.statusLabel.setIcon(Resource.imageIconWarning2);
        }
        else
        {
            this.statusLabel.setIcon(null);
        }

        // The swatches are made visible before setLabelResource, which hides a swatch again if its
        // element is null.
        if (message instanceof NonConformant)
        {
            NonConformant nc = (NonConformant) message;
            this.labelElement.setVisible(true);
            this.labelOffendedElement.setVisible(true);
            this.labelPreview.setVisible(true);
            this.setLabelResource(this.labelElement, nc.getElement());
            this.setLabelResource(this.labelOffendedElement, nc.getOffendedElement());
            // The preview shows text in the element's color on the offended element's color. An
            // image element leaves its swatch white, so that side of the preview is white.
            this.labelPreview.setBackground(this.labelOffendedElement.getBackground());
            this.labelPreview.setForeground(this.labelElement.getBackground());
        }
        else
        {
            this.labelElement.setVisible(false);
            this.labelOffendedElement.setVisible(false);
            this.labelPreview.setVisible(false);
        }

        return this;
    }

    /**
     * Resets lb to a white background with no icon. A null element then hides lb, and a Color
     * element fills it with that color. A Visual element shows its image, or its default image
     * when it has none and isDefault is true, scaled and cached, on white. Any other element type
     * leaves a blank white swatch.
     */
    private void setLabelResource(JLabel lb, ThemeElement te)
    {
        try
        {
            lb.setIcon(null);
            lb.setBackground(Color.WHITE);

            if (te != null)
            {
                lb.setVisible(true);

                if (te instanceof themeeditor.framework.doc.resources.Color)
                {
                    Color color = ((themeeditor.framework.doc.resources.Color) te).getColor();
                    // Masking off the alpha byte and using Color(int) gives an opaque color with
                    // the same RGB. A half-transparent red such as 0x80FF0000 is shown as solid
                    // 0xFF0000.
                    final Color c = new Color(color.getRGB() & 0x00FFFFFF);

                    lb.setBackground(c);
                    lb.setIcon(null);
                }
                else if (te instanceof Visual)
                {
                    Image image = ((Visual) te).getImage();
                    if (image == null && ((Visual) te).isDefault())
                    {
                        image = ((Visual) te).getDefaultImage();
                    }

                    if (image != null)
                    {
                        try
                        {
                            ImageIcon ii = (ImageIcon) scaledIcons.get(image);
                            if (ii == null)
                            {
                                // SCALE_FAST favors speed over quality. The result is cached under
                                // the source image, so later rows reuse it.
                                ii = new ImageIcon(image.getScaledInstance(this.iconWidth, this.iconHeight, Image.SCALE_FAST));
                                scaledIcons.put(image, ii);
                            }
                            lb.setIcon(ii);
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    lb.setBackground(Color.WHITE);
                }
            }
            else
            {
                lb.setVisible(false);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Flushes the image behind every cached icon and empties the cache; later renders rescale
     * images as needed. This changes static state shared by all instances.
     */
    public static void clearCachedIcons()
    {
        final Iterator i = scaledIcons.values().iterator();
        ImageIcon ii = null;

        while (i.hasNext())
        {
            ii = (ImageIcon) i.next();
            ii.getImage().flush();
        }

        scaledIcons.clear();
    }
}
