/*
 * Wraps one SVG document, parsed into a JDOM tree and loaded from a URL, and answers questions
 * about its drawable elements. getElements caches the element list from SVGManager, and the
 * indices used for selection, borders, the pixel map and the overlap matrix are positions in that
 * list. getImage renders the whole document into an RGB buffer, while getPixelMap renders each
 * element alone to build a per-pixel hit map and overlap counts that getElementXY and
 * isOverlapping read. freeResources drops the pixel map, buffer, element list and borders, and the
 * pixel map and element list are rebuilt on next use.
 */
package themeeditor.components.svg;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;

public class ElementSVG
{
    private URL url;
    private Element rootElement;
   
    private BufferedImage  bi;
    private String name = "";

    /**
     * Lazily filled by getElements; its order fixes the index of each element in the tables below.
     */
    private Element resourceElements[];
    /**
     * Index into resourceElements, or -1 for no selection.
     */
    private int selectedResourceIndex = -1;
    /**
     * Indexed [x][y] in document pixels; holds an element index, or -1 where no element painted.
     */
    private short pixelMap[][];
    /**
     * overlapMatrix[a][b] counts pixels painted by element a and later covered by element b;
     * filled only inside getPixelMap.
     */
    private int overlapMatrix[][];
    /**
     * One map per element index, keyed by rectangle location.
     */
    private Map borders[];

    protected ElementSVG(URL url,Element rootElement)
    {
        // The name is the URL path up to its last dot, so a path /icons/button.svg gives
        // /icons/button.
        this.name = url.getFile().substring(0,url.getFile().lastIndexOf("."));
        this.url = url;
        this.rootElement = rootElement;
        // A missing or unreadable size leaves bi null; getImage tries to read the size again.
        try
        {
            Dimension size = getSize();
            bi = new BufferedImage(size.width,size.height,BufferedImage.TYPE_INT_RGB);
        }
        catch (Exception ex)
        {
        }
    }
    public void setName(String name)   
    {
        this.name = name;
    }
    public String getName()   
    {
        return this.name;
    }

    public Element getRootElement()
    {
        return rootElement;
    }

    public Element[] getElements()
    {
        // Built once from SVGManager and cached until freeResources.
        if(resourceElements==null)
        {
            Vector elementsVector = SVGManager.getElements(this);
            resourceElements = new Element[elementsVector.size()];
            for(int i=0;i<resourceElements.length;i++)
            {
                resourceElements[i] = (Element)elementsVector.get(i);
            }
        }
        return resourceElements;
    }


    public URL getURL()
    {
        return url;
    }



    public Element getElement(String id)
    {
        return SVGManager.getForId(this.getRootElement(),id);
    }

    public Attribute getAttribute(String elementId,String attributeName)
    {
        return SVGManager.getAttribute(
            SVGManager.getForId(this.getRootElement(),elementId)
            ,attributeName);
    }
    /**
     * Throws when the root's width or height cannot be read as a number; fractional sizes are
     * truncated, so 120.7 gives 120.
     */
    public Dimension getSize() throws Exception
    {
        int width  = (int)SVGManager.getAttribute(this.rootElement,"width").getDoubleValue();
        int height = (int)SVGManager.getAttribute(this.rootElement,"height").getDoubleValue();
        return  new Dimension(width,height);
    }
    public int getWidth()
    {
        try
        {
            return (int)SVGManager.getAttribute(this.rootElement,"width").getDoubleValue();
        }
        catch (Exception ex)
        {
            // Any failure to read the size maps to -1 here, unlike getSize which throws.
            return -1;
        }

    }

    public int getHeight()
    {
        try
        {
            return (int)SVGManager.getAttribute(this.rootElement,"height").getDoubleValue();
        }
        catch (Exception ex)
        {
            return -1;
        }
    }
    public Image getImage()
    {
        try
        {

            // A new buffer is made on every call so a changed width or height is picked up; if the
            // size cannot be read, the earlier buffer is reused.
            Dimension size = getSize();
            // bi is unset after freeResources.
            if (bi != null) bi.flush();
          bi = new BufferedImage( size.width, size.height,
                                  BufferedImage.TYPE_INT_RGB);
        }
        catch (Exception ex1)
        {
        }
        // Without a readable size there is nothing to render.
        if (bi == null) return null;
        Graphics g = bi.getGraphics();
        g.clearRect(0,0,this.getWidth(),this.getHeight());
      SVGManager.paint(g, this);
        return bi;
    }

    // Maps every pixel to the index of the last element painted there and counts overlaps between elements
    private short[][] getPixelMap()
    {
        // Built once; freeResources clears it so the next call rebuilds it.
        if (pixelMap == null)
        {
            BufferedImage bi = new BufferedImage(getWidth(), getHeight(),
                                 BufferedImage.TYPE_INT_ARGB);
            Graphics g = bi.getGraphics();
            Graphics2D g2  = (Graphics2D)bi.getGraphics();
            Composite oldComposite = g2.getComposite();

            // Filled with -1 so unpainted pixels read as no element.
            pixelMap = new short[getWidth()][getHeight()];
            for (int i = 0; i < pixelMap.length; i++)
            {
                for (int j = 0; j < pixelMap[i].length; j++)
                {
                    pixelMap[i][j] = -1;
                }
            }
            Element elements[] = getElements();
            overlapMatrix = new int[elements.length][elements.length];

            // Each element is painted alone on a freshly cleared image, so any pixel with nonzero
            // alpha belongs to element i.
            for (short i = 0; i < elements.length; i++)
            {
                // The Clear composite resets every pixel to alpha 0; the old composite is then
                // restored so the element paints normally.
                g2.setComposite(AlphaComposite.Clear);
                 g2.setColor(Color.BLACK);
                    g2.fillRect(0,0,bi.getWidth(),bi.getHeight());
                g2.setComposite(oldComposite);


                 SVGManager.paint(g, this, elements[i].getAttribute("id").getValue());

                for (int j = 0; j < bi.getHeight(); j++)
                {
                    for (int k = 0; k < bi.getWidth(); k++)
                    {

                        // Alpha is the top byte of getRGB; any nonzero value counts as covered,
                        // even a faint edge pixel.
                        if (0 != ((bi.getRGB(k, j) >> 24) & 0xFF))
                        {
                            // Example: elements 0 and 2 both cover (5,5); after i=0 the pixel
                            // holds 0, and at i=2 overlapMatrix[0][2] is incremented and the pixel
                            // then holds 2.
                            if (pixelMap[k][j] != -1)
                            {
                                int val1 = i;
                                int val2 = pixelMap[k][j];
                                overlapMatrix[val2][val1]++;

                            }
                            pixelMap[k][j] = i;
                        }
                    }
                }
           }
            bi.flush();
        }
        return pixelMap;
    }

    /**
     * Adds a rectangle for element id, which must be a valid getElements index; a rectangle at an
     * already stored location replaces the earlier one.
     */
    public void updateBorder(Rectangle r,int id)
    {
        Element elements[] = getElements();
        if(borders==null)
        {
            borders = new Map[elements.length];
        }
        if(borders[id]==null)
        {
            borders[id] = new HashMap();
        }
        borders[id].put(r.getLocation(),r);
    }

    /**
     * x and y are document pixels; returns the last painted element there, or null for an empty
     * pixel. The first call renders the pixel map.
     */
    public Element getElementXY(int x,int y)
    {
        Element e = null;

        short id = getPixelMap()[x][y];
        if(id>=0 && id<this.getElements().length)
        {
            e = this.getElements()[id];
        }
        return e;
    }

    /**
     * overlapMatrix is filled only after getPixelMap has run, for example through getElementXY.
     * Counts sit at [earlier][later] list position, so this is true only when image1 precedes
     * image2 in getElements.
     */
    public boolean isOverlapping(Element image1, Element image2)
    {
        int imageId1 = getElementIndex(image1.getAttributeValue("id"));
        int imageId2 = getElementIndex(image2.getAttributeValue("id"));

        return overlapMatrix[imageId1][imageId2]>0;
    }

    /**
     * Linear search of getElements by id attribute; returns -1 for a null id or no match.
     */
    public int getElementIndex(String elementId)
    {
        if (elementId != null)
        {
            Element elements[] = getElements();
            for (int i = 0; i < elements.length; i++)
            {
                   if (elements[i].getAttributeValue("id").equals(elementId))
                {
                    return i;
                }
            }
            }
            return -1;
        }

    public String getSelectedResourceId()
    {
        if (this.getSelectedElement() != null)
        {
            return this.getSelectedElement().getAttributeValue("id");
        }
        return null;
    }

    /**
     * An id not in the list also yields -1, which clears the selection.
     */
    public void setSelectedResourceId(String resourceId)
    {
        if (resourceId != null)
        {
            selectedResourceIndex = getElementIndex(resourceId);
           }
        else
        {
            selectedResourceIndex = -1;
         }
    }

    public Element getSelectedElement()
    {
        Element element = null;
        if (selectedResourceIndex >= 0)
        {
                  element = getElements()[selectedResourceIndex];
              }
        return element;
        }
    /**
     * Returns null when nothing is selected or no border was stored for the selection, since the
     * lookup failure is caught.
     */
    public Iterator getSelectedBorders()
    {
        Iterator iterator = null;
        try
        {
            if(selectedResourceIndex>=0)
            {
                iterator = borders[selectedResourceIndex].values().iterator();
            }
        }
        catch (Exception ex)
        {
        }
            return iterator;
        }

    /**
     * The overlap matrix and selection index are kept.
     */
    public void freeResources()
    {
       pixelMap = null;
       this.bi = null;
       this.resourceElements = null;
       this.borders = null;
    }

}
