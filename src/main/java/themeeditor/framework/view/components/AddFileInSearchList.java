/*
 * Runnable that adds one file to a SearchFiles parent and sets its status label to the stopped or
 * finished text, the file count and the files text, such as "<finished text> 12 <files text>".
 */
package themeeditor.framework.view.components;

import java.io.File;

import themeeditor.Resource.Localization;

class AddFileInSearchList implements Runnable {
	private File file;
	private SearchFiles parent;
	
	AddFileInSearchList(File file, SearchFiles parent) {
		this.file = file;
		this.parent = parent;
	}
	public void run(){		
		this.parent.addFile(file);
		String str = (this.parent.stopSearching) ? Localization.get("SearchFile.StringStopped") : Localization.get("SearchFile.StringFinished");
		this.parent.JLabelStatus.setText(str+" " + this.parent.getFileCount() + " " + Localization.get("SearchFile.JLabelFiles"));
        
	};
}
