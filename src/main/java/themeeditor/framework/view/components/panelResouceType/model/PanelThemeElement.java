/*
 * Shows theme elements in a tabbed list beside a selection panel on the west side. Tab 0 lists
 * every visible element, and an optional tab 1 lists only those matching the keys of the current
 * SVG preview. The constructor calls initJThemeElementList so subclasses can create both lists,
 * but it does not call jbInit, which wires the listeners, builds the layout and registers with
 * SelectionController and Localization. linkView loads the elements and subscribes to their theme,
 * and unlinkView undoes this. Selection goes out to SelectionController through changeList and
 * comes back in through selectedResourceChanged and selectedSVGPreviewChanged.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.swing.JFlatTabbedPane;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.JThemeElementList;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.framework.CorrectInterface;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.ResourceSelectionListener;
import themeeditor.framework.view.components.SVGPreviewSelectionListener;
import themeeditor.framework.view.components.SelectionController;

/**
 * 
 * The PanelThemeElement class implements a panel listing theme elements.
 */

public abstract class PanelThemeElement extends JLighterPanel implements LocalizationEventListener,
                                                ResourceSelectionListener, SVGPreviewSelectionListener,
                                                ThemeEventListener
{
	/**
	 * Set by linkView: true when no passed element was visible, in which case the panel is also
	 * hidden.
	 */
	protected boolean empty; 
	/**
	 * Changed only by changeList when the main list reports a non-null element; a selection in the
	 * preview list does not assign it directly.
	 */
	protected ThemeElement selectedElement;

	protected JFramedPanel listsFramePanel = new JFramedPanel();
	protected JTabbedPane listsTabPane = new JFlatTabbedPane();
	
	protected JFramedPanel themeElementSelectFramePanel = new JFramedPanel();	
	protected JPanel themeElementSelectPanel = new JTransparentPanel();
	
	/**
	 * Must be non-null once initJThemeElementList returns, because jbInit, linkView and the
	 * selection handlers dereference both lists without checks.
	 */
	protected JThemeElementList jThemeElementList;
	protected JThemeElementList jThemeElementListPreview;

	protected Theme theme;

    /**
     * Used only when getSelectePanelScrollable returns true; otherwise the selection panel sits
     * directly in its frame.
     */
    protected JScrollPane scroller = new JScrollPane();
	/*
	 * ==================================================================== =====
	 * ==================================================================== ===
	 * CONSTRUCTORS
	 * ====================================================================
	 */

	public abstract void initJThemeElementList();
	
	/**
	 * The tabbed pane argument is not used. initJThemeElementList runs here, before the subclass's
	 * own field initializers and constructor body.
	 */
	public PanelThemeElement(JTabbedPane p)
	{
		initJThemeElementList();
	}
	
	public abstract void notifyStarted();
	public abstract void notifyChangeList();
	
	public abstract void notifyMousePressedList();
	public abstract void notifyFocusGained();

	/*
	 * ==================================================================== ===
	 * Interface Builder
	 * ====================================================================
	 */
	protected boolean getSelectePanelScrollable()
	{
		// Returning true makes jbInit and setResourceSelectionFrameDimension wrap the selection
		// panel in scroller.
		return false;
	}

	protected boolean hasToShowByThemePreview()
	{
		// When false, jbInit adds no second tab and currentLocaleChanged skips the title at index
		// 1.
		return true;
	}
	
	protected void jbInit() throws java.lang.Exception
	{
		this.setBorder(BorderFactory.createEmptyBorder());
		this.addFocusListener(
				new PanelThemeElement_this_focusAdapter(this));

		// Both lists get the same adapter types, so changeList tells them apart by comparing the
		// event source with each list.
		jThemeElementList.addMouseListener(
			new PanelThemeElement_jThemeElementList_mouseAdapter(this));
		jThemeElementList.addListSelectionListener(
			new PanelThemeElement_jThemeElementList_listSelectionAdapter(this));

		jThemeElementListPreview.addMouseListener(
			new PanelThemeElement_jThemeElementList_mouseAdapter(this));
		jThemeElementListPreview.addListSelectionListener(
			new PanelThemeElement_jThemeElementList_listSelectionAdapter(this));

		JScrollPane scrollResources = new JScrollPane(jThemeElementList);
		scrollResources.setBorder(BorderFactory.createEmptyBorder());

		// Tab order matters: index 0 is the full list, and other methods treat index 1 as the
		// preview tab.
		listsTabPane.add(scrollResources);

		if(hasToShowByThemePreview())
		{
			JScrollPane scrollResourcesByPreview = new JScrollPane(jThemeElementListPreview);
			scrollResourcesByPreview.setBorder(BorderFactory.createEmptyBorder());
			scrollResourcesByPreview.setBackground(listsTabPane.getBackground());
			
			listsTabPane.add(scrollResourcesByPreview);
		}
		
		listsFramePanel.add(listsTabPane); 
		
		
		setLayout(new BorderLayout());

		add(listsFramePanel, BorderLayout.CENTER);
 
		themeElementSelectFramePanel.setLayout(new BorderLayout());
		if(getSelectePanelScrollable())
		{
			scroller.setViewportView(themeElementSelectPanel);
			themeElementSelectFramePanel.add(scroller, BorderLayout.NORTH);
			scroller.setBorder(BorderFactory.createEmptyBorder(8, 5, 5, 5));
			scroller.setBorder(BorderFactory.createEmptyBorder());
		}
		else
		{
			themeElementSelectFramePanel.add(themeElementSelectPanel, BorderLayout.NORTH);
			themeElementSelectPanel.setBorder(BorderFactory.createEmptyBorder(8, 5, 5, 5));
		}
		
		add(themeElementSelectFramePanel, BorderLayout.WEST);


		MouseListener ml = new MouseListener()
		{
			
			public void mousePressed(MouseEvent e)
			{
			}
			
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount()==2)
				{
				}
			}
			
			
			public void mouseEntered(MouseEvent e)
			{
			}
			
			public void mouseExited(MouseEvent e)
			{
			}
			
			
			
			public void mouseReleased(MouseEvent e)
			{
			}
		};
		
		jThemeElementList.addMouseListener(ml);
		jThemeElementListPreview.addMouseListener(ml);

		// Must follow the tab additions, because currentLocaleChanged sets titles by tab index and
		// would fail if the tabs did not exist yet.
		SelectionController.getInstance().addResourceSelectionListener(this);
		SelectionController.getInstance().addSVGPreviewSelectionListener(this);
		Localization.addEventListener(this);
		currentLocaleChanged();
	}

	public void currentLocaleChanged() 
	{
		// Keys are built from the runtime class name, so each concrete subclass needs its own
		// entries, such as "<subclass name>.AllElements".
		listsTabPane.setTitleAt(0,
				Localization.get(getClass().getName()+".AllElements"));

		if(hasToShowByThemePreview())
		{
			listsTabPane.setTitleAt(1,
				Localization.get(getClass().getName()+".ByThemePreview"));
		}
		
		listsFramePanel.setFrameTitle(Localization.get(getClass().getName()+".Components"));
		themeElementSelectFramePanel.setFrameTitle(Localization.get(getClass().getName()+".SelectTitle"));
		
		invalidate();
	}

	/*========================================================================*/
	/*========================================================================*/


    public boolean isEmpty()
    {
        return empty;
    }

	public final ThemeElement getSelectedThemeElement()
	{
		return selectedElement;
	}

	public final void linkView(ThemeElement[] elements)
	{
		// Only elements whose isVisible returns true reach the list, so good can be shorter than
		// elements.
		List processed = new ArrayList(elements.length);

		for (int i = 0; i < elements.length; i++)
		{
			if(elements[i].isVisible())
			{
				processed.add(elements[i]);
			}
		}

		ThemeElement[] good = new ThemeElement[processed.size()];
		
		processed.toArray(good);
		

		jThemeElementList.setThemeElements(good);

		for (int i = 0; i < good.length; i++)
		{
			try
			{
				// isCorrect is called on every listed element, and any exception it throws is
				// swallowed, so linking always completes.
				good[i].isCorrect();
			} 
			catch (Exception e)
			{}
		}


		if (good.length > 0)
		{
			empty = false;
			setVisible(true);
			jThemeElementList.setSelectedIndex(0);
			listsTabPane.setSelectedIndex(0);
			// The theme of the first element is used for the whole list, and this panel subscribes
			// to its events.
			theme = good[0].getTheme();//same theme
			theme.addThemeEventListener(this);
		} 
		else
		{
			empty = true;
			setVisible(false);
		}

		validate();
		
		// Called in both the empty and non-empty cases, after the layout has been validated.
		notifyStarted();
	}
	
	public void unlinkView()
	{
        // A null dimension clears the size overrides set on the selection frame or scroller.
        setResourceSelectionFrameDimension(null);
		jThemeElementList.setThemeElements(null);		

		if (theme != null)
		{
			theme.removeThemeEventListener(this);
			theme = null;
		}
	}

	public void selectedSVGPreviewChanged(SVGComponent component, String[] keys)
	{
		ThemeElement[] allResources = jThemeElementList.getThemeElements();		
		
		// Matches elements by key equality, keeping the main list's order and adding each element
		// at most once. For example, list [a, b, c] with keys {c, a} yields [a, c].
		List selectedList = new ArrayList(allResources.length);

		for (int k = 0; k < allResources.length; k++)
		{
			for (int i = 0; i < keys.length; i++)
			{
				if (allResources[k].getKey().equals(keys[i]))
				{
					selectedList.add(allResources[k]);
					break;
				}
			}
		}

		ThemeElement[] selected = new ThemeElement[selectedList.size()];
		selectedList.toArray(selected);
		jThemeElementListPreview.setThemeElements(selected);
		
		// Selection is adjusted only while the preview tab is showing. With no match, the main
		// list's current index is set again.
		if(listsTabPane.getSelectedIndex()==1)
		{
			if (selected.length > 0)
			{
				jThemeElementListPreview.setSelectedIndex(0);
			}
			else
			{
				jThemeElementList.setSelectedIndex(jThemeElementList.getSelectedIndex());
			}
		}
    }


	public final void selectedResourceChanged(Theme theme, ThemeElement themeElement)
	{
		try 
		{
			// The second argument asks the list to scroll to the element.
			jThemeElementList.setSelectedValue(themeElement, true);
			
			ThemeElement local = getSelectedThemeElement();
			// This is an identity check. When the element did become selected, the loop climbs to
			// the top-level ancestor and selects every enclosing JTabbedPane tab, so this panel
			// becomes visible.
			if(local==themeElement)
			{
				// force the activation of this component
				Container top = getTopLevelAncestor();
				Component current = this;
					
				while(current != top)
				{
					if(current.getParent() instanceof JTabbedPane)
					{
						((JTabbedPane)current.getParent()).setSelectedComponent(current);
					}
					
					current = current.getParent();
			}
		}

		} 
		catch (Exception e)
		{
			// On any exception the panel falls back to the full-list tab.
			listsTabPane.setSelectedIndex(0);
		}
	}

	/*
	 * ==================================================================== ===
	 * List Event Handling
	 * ====================================================================
	 */

	public void updateResourceSelected()
	{
		ThemeElement themeElement = getSelectedThemeElement();
		// Publishes the current selection, which may be null, to SelectionController.
		SelectionController.getInstance().setSelectedResource(themeElement);

		eventWarningInterface();
	}

	public final void eventWarningInterface()
	{
		// Check interface issues
		try
		{
			// The selected element is checked through its CorrectInterface view. Exceptions are
			// printed rather than propagated.
			CorrectInterface ci = getSelectedThemeElement();
			if (ci != null)
			{
				ci.isCorrect();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final void changeList(ThemeElement themeElement, Object source)
	{
		// A null element is ignored.
		if (themeElement != null)
		{	
			// A selection in the main list updates selectedElement, lets the subclass react,
			// mirrors the selection into the preview list and publishes it.
			if (source == jThemeElementList)
			{
				this.selectedElement = themeElement;
				
				eventWarningInterface();
				
				notifyChangeList();
				
				jThemeElementListPreview.setSelected(themeElement);
				SelectionController.getInstance().setSelectedResource(themeElement);
				jThemeElementList.validate();
			} 
			else if (source == jThemeElementListPreview)
			{
				// A selection in the preview list only mirrors it into the main list and does not
				// publish it.
				jThemeElementList.setSelected(themeElement);
				jThemeElementListPreview.validate();
			}
		}
	}

	public final void focusGained()
    { 
    }


    public final void mousePressedList()
    {
        notifyMousePressedList();
    }


    public Dimension getResourceSelectionFrameDimension()
    {
        return themeElementSelectFramePanel.getPreferredSize();
    }


    public void setResourceSelectionFrameDimension(Dimension d)
    {
        // In fixed mode a non-null d sets the frame's preferred size and keeps a minimum height of
        // 150; for example, 300x500 gives preferred 300x500 and minimum 300x150. A new Dimension
        // is built, so later changes to d have no effect.
        if(!getSelectePanelScrollable())
        {
            if(d != null)
            {
                themeElementSelectFramePanel.setPreferredSize(new Dimension(d.width,d.height));
                themeElementSelectFramePanel.setMinimumSize(new Dimension(d.width,150));// NOT TOO MUCH SHORT
            }
            else
            {
                themeElementSelectFramePanel.setMaximumSize(null);
                themeElementSelectFramePanel.setMinimumSize(null);
                themeElementSelectFramePanel.setPreferredSize(null);
            }
        }
        else
        {
            if(d != null)
            {
                // In scrollable mode the scroller's width is fixed at d.width with unbounded
                // maximum height and a minimum height of 100. The frame's maximum becomes d
                // itself, which may be null.
                scroller.setMaximumSize(new Dimension(d.width,Integer.MAX_VALUE));
                scroller.setPreferredSize(new Dimension(d.width,d.height));
                scroller.setMinimumSize(new Dimension(d.width,100));
            }
            else
            {
                scroller.setMaximumSize(null);
                scroller.setMinimumSize(null);
                scroller.setPreferredSize(null);
            }
            themeElementSelectFramePanel.setMaximumSize(d);
            themeElementSelectFramePanel.setPreferredSize(null);
            themeElementSelectFramePanel.setMinimumSize(null);
        }
        validate();
    }
    
    //ThemeEventListener
	public void themeClosed(Theme theme) {}

	public void themeElementValueChanged(Theme theme, ThemeElement themeElement)
	{
		// Only changes to the currently selected element, compared by identity, trigger the
		// subclass refresh and a repaint of both lists.
		if( themeElement == getSelectedThemeElement())
		{
            notifyChangeList();

			jThemeElementList.validate();
			jThemeElementList.repaint();

			jThemeElementListPreview.validate();
			jThemeElementListPreview.repaint();
		}		
	}


	public void themeReady(Theme theme){}
	public void themeSaved(Theme theme){}
}
