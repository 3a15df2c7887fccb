/*
 * List of strings kept in a ListModelString and drawn by a ListCellRendererString. Every change
 * reinstalls the list UI unless updates are turned off, and selections are read and written
 * through the text of the JLabel elements rather than the elements themselves.
 */
package themeeditor.components.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.ListUI;

public class JListString extends JList {

	ListModelString listModel = new ListModelString();
	ListCellRendererString listCellRenderer = new ListCellRendererString();

	/**
	 * While false, changes reach the model but no UI refresh happens; callers can turn it off for
	 * a batch of changes and then refresh.
	 */
	boolean enableUpdate = true;

	public JListString() {
		super();
		this.setModel(listModel);
		this.setCellRenderer(listCellRenderer);
		// The update from the JList constructor came before enableUpdate was set, so the list UI
		// is installed here.
		updateUI();
	}

	public int getItemCount() {
		return listModel.getSize();
	}

	/**
	 * Each add, remove and setItem method changes the model first, then refreshes the display.
	 */
	public void addString(String str){
		listModel.addString(str);
		updateUIIfEnabled();
	}

	public void addString(String str, boolean setLocale){
		listModel.addString(str, setLocale);
		updateUIIfEnabled();
	}

	public void addString(String str, Font font){
		listModel.addString(str, font);
		updateUIIfEnabled();
	}

	public void addString(String str, Font font, ImageIcon icon){
		listModel.addString(str, font, icon);
		updateUIIfEnabled();
	}

	public void addString(String str, boolean setLocale, ImageIcon icon){
		listModel.addString(str, setLocale, icon);
		updateUIIfEnabled();
	}


	public void removeElements(String str){
		listModel.remove(str);
		updateUIIfEnabled();
	}

	public void removeElements(int value){
		listModel.remove(value);
		updateUIIfEnabled();
	}

	public void removeAllElements(){
		listModel.removeAllElements();
		updateUIIfEnabled();
	}

	public void setItem(int index, Font font, ImageIcon icon){
		listModel.setItem(index, font, icon);
		updateUIIfEnabled();
	}

	synchronized public void setEnableUpdate(boolean value){
		enableUpdate = value;
	}

	/**
	 * Invalidates the layout and reinstalls the look-and-feel UI for the list, which makes it
	 * re-measure and repaint from the current model.
	 */
	synchronized public void updateUIIfEnabled(){
		if(enableUpdate == false){
			return;
		}
		this.invalidate();
		this.setUI((ListUI)UIManager.getUI(this));
	}

	/**
	 * Routed through the flag, so a UI refresh requested by Swing is also skipped while updates
	 * are off.
	 */
	synchronized public void updateUI(){
		updateUIIfEnabled();
	}

	/**
	 * If computing the size throws, a 10x10 size is returned so layout can go on.
	 */
	public Dimension getPreferredSize(){
		Dimension preferredSize;
		
		try{
			preferredSize = super.getPreferredSize();
		}catch(Exception ex){
			preferredSize = new Dimension(10,10);
		}
		return preferredSize;
	}
	/**
	 * Exceptions thrown while painting are swallowed, and that frame may be left partly painted.
	 */
	public void paint(Graphics g){
		
		try{
			super.paint(g);
		}catch(Exception ex){			
		}

	}
        
 	public String getStringElementAt(int index_) {
		return listModel.getStringElementAt(index_);
 	}

	/**
	 * Returns the selected label's text, not the label itself; a null selection gives null.
	 */
	public Object getSelectedValue(){
		if(super.getSelectedValue() != null){
			return ((JLabel)super.getSelectedValue()).getText();
		}else{
			return null;
		}

	}

	/**
	 * Null clears the selection. Otherwise it searches the labels for matching text and selects
	 * the first match, or clears the selection when nothing matches. Example: with labels "A" and
	 * "B", the value "B" selects index 1. A value equal to the current text changes nothing but
	 * still refreshes the UI.
	 */
	public void setSelectedValue(Object anObject, boolean shouldScroll) {


        if (anObject == null) {
	    setSelectedIndex(-1);
	} else if (!anObject.equals(getSelectedValue())) {
		int i,c;
		for (i=0,c=listModel.getSize() ; i < c ; i++) {
		    if (anObject.equals(((JLabel)listModel.getElementAt(i)).getText())) {
			setSelectedIndex(i);
			if (shouldScroll) {
			    ensureIndexIsVisible(i);
			}
			updateUIIfEnabled();
			return;
		    }
		}
	    setSelectedIndex(-1);
	}
	//Necessario para atualizar
	updateUIIfEnabled();
    }

	public int indexOf(String str){
		return listModel.indexOf(str);
	}

	public void setChangeText(boolean value){
		listCellRenderer.setChangeText(value);
	}

	public boolean isChangeText(){
		return listCellRenderer.isChangeText();
	}

}
