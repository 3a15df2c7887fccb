package themeeditor.framework.view.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.components.svg.SVGComponent;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;

/**
 * Singleton que controla os eventos de seleção de resource e preview
 *
 */
public class SelectionController {
	
	/**
	 * Created eagerly when the class loads; all views share this one controller.
	 */
	private static final SelectionController instance = new SelectionController();
	
	/**
	 * Each flag marks that the current thread is firing that kind of event. Because these methods
	 * are synchronized, only the firing thread can re-enter, and a listener setting the same
	 * selection again is ignored. This ends echo loops between views.
	 */
	private ThreadLocal firingEventThemeElementChange = new ThreadLocal();
	private ThreadLocal firingEventThemeMessageChange = new ThreadLocal();
	private ThreadLocal firingEventThemeMessageFilterChange = new ThreadLocal();
	private ThreadLocal firingEventSVGPreviewChange = new ThreadLocal();
	
	//Contem os ResourceSelectionListener
	private List resourceSelectionListeners = new ArrayList();
	
	//Contem os ThemeMessageSelectionListener
	private List themeMessageSelectionListeners = new ArrayList();
	
	//Contem os ThemeMessageFilterListener
	private List themeMessageFilterListeners = new ArrayList();
	
	//Contem os SVGPreviewSelectionListener
	private List svgPreviewListeners = new ArrayList();
	
	//Resource corrente
	private ThemeElement themeElement;
	
	//Mensagem corrente
	private ThemeMessage themeMessage;
	
	//Etiquetas de filtros nas mensagens
	private String[] themeMessageFilters;
	
	//SVGComponent atual
	private SVGComponent svgComponent;
	
	//Tema Corrente
	private Theme theme;
	
	private PanelThemeMessageList nonConformantByPreview;
	private PanelThemeMessageList nonConformantList;
	private PanelThemeMessageList errorList;
	
	public static SelectionController getInstance() {
		return instance;
	}
	
	/**
	 * Adiciona um listener de resource à controladora
	 * @param listener - Listener a ser adicionado
	 */
	public synchronized void addResourceSelectionListener(ResourceSelectionListener listener) {
		// The same listener is added only once, as judged by equals.
		if(!this.resourceSelectionListeners.contains(listener)) {
			this.resourceSelectionListeners.add(listener);
		}
	}
	
	/**
	 * Remove um listener de resource da controladora
	 * @param listener - Listener a ser removido
	 */
	public synchronized void removeResourceSelectionListener(ResourceSelectionListener listener) {
		this.resourceSelectionListeners.remove(listener);
	}
	
	/**
	 * Adiciona um listener de mensagem à controladora
	 * @param listener - Listener a ser adicionado
	 */
	public synchronized void addThemeMessageSelectionListener(ThemeMessageSelectionListener listener) {
		if(!this.themeMessageSelectionListeners.contains(listener)) {
			this.themeMessageSelectionListeners.add(listener);
		}
	}
	
	/**
	 * Remove um listener de mensagem da controladora
	 * @param listener - Listener a ser removido
	 */
	public synchronized void removeThemeMessageSelectionListener(ThemeMessageSelectionListener listener) {
		this.themeMessageSelectionListeners.remove(listener);
	}
	
	/**
	 * Adiciona um listener de filtro de mensagens da controladora
	 * @param listener - Listener a ser adicionado
	 */
	public synchronized void addThemeMessageFilterListener(ThemeMessageFilterListener listener) {
		if(!this.themeMessageFilterListeners.contains(listener)) {
			this.themeMessageFilterListeners.add(listener);
		}
	}
	
	/**
	 * Remove um listener de filtro de mensagens da controladora
	 * @param listener - Listener a ser removido
	 */
	public synchronized void removeThemeMessageFilterListener(ThemeMessageFilterListener listener) {
		this.themeMessageFilterListeners.remove(listener);
	}
	
	/**
	 * Adiciona um ouvinte de seleção de SVG Preview
	 * @param listener
	 */
	public synchronized void addSVGPreviewSelectionListener(SVGPreviewSelectionListener listener) {
		if(!this.svgPreviewListeners.contains(listener)) {
			this.svgPreviewListeners.add(listener);
		}
		
	}
	
	/**
	 * Remove um ouvinte de seleção de SVG Preview
	 * @param listener
	 */
	public synchronized void removeSVGPreviewSelectionListener(SVGPreviewSelectionListener listener) {
		this.svgPreviewListeners.remove(listener);
	}
	
	/**
	 * Seta a lista de mensagens de não conformidade
	 * @param list - Lista a ser setada
	 */
	public void setNonConformantList(PanelThemeMessageList list) {
		this.nonConformantList = list;
	}
	
	/**
	 * Seta a lista de mensagens de erro
	 * @param list - Lista a ser setada
	 */
	public void setErrorList(PanelThemeMessageList list) {
		this.errorList = list;
	}
	
	/**
	 * Seta a lista de mensagens de não conformidade por preview
	 * @param list - Lista a ser setada
	 */
	public void setNonConformantByPreview(PanelThemeMessageList list) {
		this.nonConformantByPreview = list;
	}
	
	/**
	 * Se possuir não conformidade por preview, traz essa lista para frente
	 */
	public void showNonConformantByPreview() {
		// These show methods do nothing until the matching list has been set.
		if(this.nonConformantByPreview != null)
			this.nonConformantByPreview.bringToFront();
	}
	
	/**
	 * Se possuir não conformidade, traz esta lista para frente
	 */
	public void showNonConformantList() {
		if(this.nonConformantList != null)
			this.nonConformantList.bringToFront();
	}
	
	/**
	 * Se possuir erros, traz esta lista para frente
	 */
	public void showErrorList() {
		if(this.errorList != null)
			this.errorList.bringToFront();
	}
	
	/**
	 * Seta o tema e o resource selecionado
	 * @param theme - Tema a ser setado
	 * @param key - Chave do resource a ser setado
	 */
	public synchronized void setSelectedResource(Theme theme, String key) {
		// A key with no element in the theme gives null, which the next method ignores.
		this.setSelectedResource(theme.getThemeElement(key));
	}

	/**
	 * Seta o ThemeElement selecionado e o tema
	 * @param resource - ThemeElement a ser setado
	 */
	public synchronized void setSelectedResource(ThemeElement resource) {
		// A null resource changes nothing. The theme always comes from the resource itself.
		if(resource != null && this.firingEventThemeElementChange.get() == null) {
			this.firingEventThemeElementChange.set(new Object());
			this.theme = resource.getTheme();
			this.themeElement = resource;
			this.fireEventSelectedResourceChanged(this.theme, this.themeElement);
			// Listener exceptions are caught while firing, so this reset is reached and later
			// selections are not blocked.
			this.firingEventThemeElementChange.set(null);
		}
	}
	
	/**
	 * Seta o ThemeMessage selecionado e o tema
	 * @param themeMessage - ThemeMessage a ser setado
	 */
	public synchronized void setSelectedThemeMessage(ThemeMessage themeMessage) {
		// A null message is allowed: it clears the selection and keeps the previous theme.
		if(this.firingEventThemeMessageChange.get() == null) {
			this.firingEventThemeMessageChange.set(new Object());
			if(themeMessage != null) 
				this.theme = themeMessage.getElement().getTheme();
			this.themeMessage = themeMessage;
			this.fireEventSelectedThemeMessageChanged(this.theme, this.themeMessage);
			this.firingEventThemeMessageChange.set(null); 
		}
	}
	
	/**
	 * Seta as etiquetas para filtrar os Mesage Lists
	 * @param theme
	 * @param filters
	 */
	public synchronized void setThemeMessageFilter(Theme theme, String[] filters) {
		if(this.firingEventThemeMessageFilterChange.get() == null){ 
			this.firingEventThemeMessageFilterChange.set(new Object());
			this.theme = theme;
			this.themeMessageFilters = filters;
			this.fireEventThemeMessageFilterChanged(this.theme, this.themeMessageFilters);
			this.firingEventThemeMessageFilterChange.set(null);
		}
	}
	
	/**
	 * Seta o SVGPreview selecionado
	 * @param component - O componente SVGComponent atual.
	 */
	public synchronized void setSVGPreview(SVGComponent component) {
		// Every element of the preview must carry an id attribute. The ids are collected before
		// the flag is set, so a failure there leaves the flag clear.
		if(component != null && this.firingEventSVGPreviewChange.get() == null) {
			//Pega todas elementos do svg a ser alterado
			Element[] elements = component.getElementSVG().getElements();
			String[] keys = new String[elements.length];
			for (int i = 0; i < elements.length; i++) {
				keys[i] = elements[i].getAttribute("id").getValue();
			}
			// Listeners receive the ids in ascending natural order.
			Arrays.sort(keys);
			
			this.firingEventSVGPreviewChange.set(new Object());
			
			this.svgComponent = component;
			this.fireEventSelectedSVGPreviewChanged(this.svgComponent, keys);
			
			this.firingEventSVGPreviewChange.set(null);
		}
	}
	
	public synchronized Theme getSelectedTheme() {
		return this.theme;
	}
	public synchronized ThemeElement getSelectedThemeElement() {
		return this.themeElement;
	}
	public synchronized ThemeMessage getSelectedThemeMessage() {
		return this.themeMessage;
	}
	public synchronized String[] getSelectedThemeMessageFilter() {
		return this.themeMessageFilters;
	}
	public synchronized SVGComponent getSelectedSVGPreview() {
		return this.svgComponent;
	}
	
	/**
	 *Envia o evento de Seleção de ThemeElement para cada Listener 
	 * @param theme - Tema setado
	 * @param resource - Resource setado
	 */
	private synchronized void fireEventSelectedResourceChanged(Theme theme, ThemeElement resource) {
		// A failing listener is printed and the rest are still notified. Each fire walks a copy, so
		// a listener may add or remove listeners while it is notified.
		for (Iterator iter = new ArrayList(this.resourceSelectionListeners).iterator(); iter.hasNext();) {
			try {
				ResourceSelectionListener listener = (ResourceSelectionListener) iter.next();
				listener.selectedResourceChanged(theme, resource);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Envia o evento de Seleção de ThemeMessage para cada Listener 
	 * @param theme - Tema setado
	 * @param themeMessage - Mensagem setada
	 */
	private synchronized void fireEventSelectedThemeMessageChanged(Theme theme, ThemeMessage themeMessage) {
		for (Iterator iter = new ArrayList(this.themeMessageSelectionListeners).iterator(); iter.hasNext();) {
			try {
				ThemeMessageSelectionListener listener = (ThemeMessageSelectionListener) iter.next();
				listener.selectedThemeMessageChanged(theme, themeMessage);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Envia o evento de Seleção de filtros de ThemeMessage para cada Listener 
	 * @param theme - Tema setado
	 * @param themeMessageFilters - Etiquetas dos filtros
	 */
	private synchronized void fireEventThemeMessageFilterChanged(Theme theme, String[] themeMessageFilters) {
		for (Iterator iter = new ArrayList(this.themeMessageFilterListeners).iterator(); iter.hasNext();) {
			try {
				ThemeMessageFilterListener listener = (ThemeMessageFilterListener) iter.next();
				listener.themeMessageKeyFilterChanged(theme, themeMessageFilters);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Envia o evento de seleção de SVGPreview para cada Listener
	 * @param component
	 * @param keys
	 */
	private synchronized void fireEventSelectedSVGPreviewChanged(SVGComponent component, String[] keys) {
		for (Iterator iter = new ArrayList(this.svgPreviewListeners).iterator(); iter.hasNext();) {
			try{
				SVGPreviewSelectionListener listener = (SVGPreviewSelectionListener) iter.next();
				listener.selectedSVGPreviewChanged(component, keys);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
