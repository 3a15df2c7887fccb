/*
 * Swing panel that shows an ElementSVG, optionally scaled, and turns left clicks into document
 * coordinates for registered SVGEvent listeners. The document is rendered into dummyBitmap at its
 * native size, and bitmap holds either that same buffer at scale 1 or a scaled copy for display.
 * updateDrawSVG marks the cache dirty and the next paint renders again; after a click the event
 * group is handed to SVGManager for that one render. The size used for scaling comes only from
 * setSize(Dimension), which setPreferredSize and transformToMaxSize call.
 */
package themeeditor.components.svg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class SVGComponent extends JPanel
{

    /**
     * Shared by all listeners added through addListener; receives each click position.
     */
    private SVGEventInternalGroup eventInternalGroup = new SVGEventInternalGroup();

    private int maxSize = 160;
    private int height;
    private int width;
    ElementSVG elementSVG = null;

    /**
     * Set by a click so the next render passes the event group to SVGManager.
     */
    private boolean isEvent = false;

    private Image bitmap;
    private BufferedImage dummyBitmap;
    /**
     * True when the next paint must render the document again rather than reuse bitmap.
     */
    private boolean isUpdate = true;

    public SVGComponent()
    {
        this(true);
    }
    public SVGComponent(boolean isEvent)
    {
        try
        {
            jbInit(isEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    private void jbInit(boolean isEvent) throws Exception
    {
        isUpdate = true;
        if (isEvent)
        {
            addMouseListener(new SVGComponent_this_mouseAdapter(this));
        }
     }

    void this_mouseClicked(MouseEvent e)
    {
        if (e.getButton()!=MouseEvent.BUTTON1) return;
        isEvent = true;

        // Example: a document 320 high shown 160 high gives scale 0.5, so a click at (40,60) is
        // stored as (80,120).
        eventInternalGroup.setMouseXY((int)Math.round(e.getX() / getScale()),(int)Math.round(e.getY()/ getScale()));
        updateDrawSVG();
    }


    public void setElementSVG(ElementSVG elementSVG)
    {
        this.elementSVG = elementSVG;
        if (elementSVG != null)
        {
    // The render target is made at the document's own size; bitmap only shares it until
    // setPreferredSize makes a display-sized buffer.
    dummyBitmap = new BufferedImage(this.elementSVG.getWidth(), this.elementSVG.getHeight(), BufferedImage.TYPE_INT_RGB);
            if (bitmap == null)
        {
    bitmap = dummyBitmap;
    }
}
        else
        {
            if (bitmap != null)
            {
                bitmap.flush();
            }
            bitmap = null;
            if (dummyBitmap != null)
            {
    dummyBitmap.flush();
            }
            dummyBitmap = null;
    }
}

    public ElementSVG getElementSVG()
    {
        return elementSVG;
    }

    public void addListener(SVGEvent elementNotify)
    {
        SVGEventInternal eventInternal = new SVGEventInternal(this);
        eventInternal.setNotifyElement(elementNotify);
        eventInternalGroup.add(eventInternal);
    }  

    /**
     * Ratio of displayed height to document height, or 1 when there is no document.
     */
    private double getScale()
    {
        if(elementSVG==null) return 1;
        return (double)this.getHeight() / elementSVG.getHeight();
    }

    /**
     * Fixes preferred, minimum, maximum and current size to dim, and replaces bitmap with a blank
     * buffer of that size.
     */
    public synchronized void setPreferredSize(Dimension dim)
    {
    if (bitmap != null)
    {
    bitmap.flush();
    }
    bitmap = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
        super.setPreferredSize(dim);

        this.setMaximumSize(dim);
        this.setMinimumSize(dim);
        this.setSize(dim);
   }

    /**
     * Example: a 320x200 document with maxSize 160 has ratio 0.625; the width is longer, so it
     * becomes 160 wide and round(160*0.625)=100 high. A document within maxSize keeps its own
     * size, and read failures are ignored.
     */
    public synchronized void transformToMaxSize()
    {
        try
        {
            Dimension size = elementSVG.getSize();
            if (size.height > maxSize || size.width > maxSize)
            {
                double specific = (double) size.height/size.width;

                if (size.height > size.width)
                {
                    size.height = maxSize;
                    size.width = (int)Math.round(maxSize / specific);

                }
                else
                {
                    size.width = maxSize;
                    size.height = (int)Math.round(maxSize * specific);
                }
                }
            setPreferredSize(size);

            }
        catch(Exception ers)
        {

        }

    }

    public synchronized void reset(Color color)
    {
        // A scaled copy from paint cannot be drawn on, so it is replaced by a buffer of the same
        // size.
        if (!(bitmap instanceof BufferedImage))
        {
            bitmap = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        Graphics g = bitmap.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        }

    public synchronized void paint(Graphics g)
    {
        try
        {
            super.paint(g);

              if(elementSVG==null) return;
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, elementSVG.getWidth(), elementSVG.getHeight());

    // SVGManager's event group is class-wide, so holding this lock keeps the group set here in
    // place for the render that follows, against other code locking the same class.
    synchronized (SVGManager.class)
    {

      if (bitmap != null && dummyBitmap != null)
            {

           Graphics dummyG = dummyBitmap.getGraphics();

                // Renders only when marked dirty; otherwise the cached bitmap is drawn.
                if(isUpdate)
                {
// The event group is passed for one render after a click, then isEvent is cleared.
if (isEvent)
                    {
                        SVGManager.setSVGEventInternalGroup(eventInternalGroup);
         isEvent = false;
                    }
                    else
                    {
         SVGManager.setSVGEventInternalGroup(null);
                    }
         dummyG.setColor(Color.WHITE);
                    dummyG.fillRect(0, 0, elementSVG.getWidth(), elementSVG.getHeight());

                    SVGManager.paint(dummyG, elementSVG);
                    isUpdate = false;
    bitmap.flush();

                    // Exact comparison: only a display height equal to the document height shares
                    // dummyBitmap without scaling.
                    if (this.getScale() == 1.)
                    {
    bitmap = dummyBitmap;
                    }
                    else
                    {
                        bitmap = dummyBitmap.getScaledInstance(this.getWidth(), this.getHeight(), Image.SCALE_AREA_AVERAGING);
                    }
                }

 g.drawImage(bitmap, 0, 0, null);
            }
        }
    }
    catch (Exception ex)
    {
        ex.printStackTrace();
    }
    this.paintBorder(g);

    }

    /**
     * Renders at once instead of waiting for paint; unlike paint it leaves isEvent unchanged and
     * does not take the SVGManager lock.
     */
    public synchronized void updateDrawSVGNow()
    {
    if (bitmap != null && dummyBitmap != null)
    {
    Graphics dummyG = dummyBitmap.getGraphics();

                    dummyG.setColor(Color.WHITE);

                    dummyG.fillRect(0, 0, elementSVG.getWidth(), elementSVG.getHeight());

        if (isEvent)
        {
           SVGManager.setSVGEventInternalGroup(eventInternalGroup);
        }
        else
        {
            SVGManager.setSVGEventInternalGroup(null);
        }

        SVGManager.paint(dummyG, elementSVG);
        isUpdate = false;
        bitmap.flush();

        if (this.getScale() == 1.)
        {
    bitmap = dummyBitmap;
        }
        else
        {
                bitmap = dummyBitmap.getScaledInstance(this.getWidth(),  this.getHeight(), Image.SCALE_AREA_AVERAGING);
        }
        this.repaint();
        }
   }

    public synchronized void updateDrawSVG()
    {
        isUpdate = true;
        this.repaint();
    }
    public synchronized void setSelectedResourceId(String elementId)
    {
        if (this.getElementSVG() != null)
        {
            this.getElementSVG().setSelectedResourceId(elementId);
        }
    }
    public void setEvent(boolean isEvent)
    {
        this.isEvent = isEvent;
    }
    public int getMaxSize()
    {
        return maxSize;
    }
    public void setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
    }

    /**
     * The only writer of width and height, which getWidth, getHeight and getScale use; resizing
     * through other calls leaves them unchanged.
     */
    public void setSize(Dimension d)
    {
        super.setSize(d);
        height = d.height;
        width = d.width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }
}
