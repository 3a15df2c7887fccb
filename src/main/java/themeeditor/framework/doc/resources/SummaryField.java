/*
 * Represents one summary entry read from an XML element, with its type, length limit and
 * editability, and checks its text against those limits. Writes go through the editable flag,
 * while reset goes around it to restore the default on read-only fields.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class SummaryField extends FormatElement
{
		/** position in summary */
		private int index;
		/** type of summary field */
		private String fieldType;
		/** can it be modified */
		private boolean editable;
		/** length in char */
		private int fieldSize;
		/** current value */
		private Object value;


	public SummaryField(String domain, int index, Element sf, Theme theme)
	{
		super(domain, sf, theme);
		this.index = index;
		fieldType	  = sf.getName();
		defaultValue = sf.getChildTextTrim("default_value");
		// Only the exact text "1" turns mandatory or editable on; any other text or a missing
		// child leaves it off, and a missing or non-numeric size makes parseInt throw.
		mandatory    = "1".equals(sf.getChildTextTrim("mandatory"));
		editable     = "1".equals(sf.getChildTextTrim("editable"));
		fieldSize    = Integer.parseInt(sf.getChildTextTrim("size"));
	}

	public boolean isEditable()  { return editable;  }
	public int     getIndex()    { return index;     }
	public int     getFieldSize() { return fieldSize; }
	public String  getFieldType() { return fieldType; }

	public void set(Object newValue) { if(editable) { super.set(newValue); } }
	/**
	 * Editable fields go back to empty through the guarded set; read-only ones get defaultValue
	 * through super.set, since their own set would ignore it.
	 */
	public void reset() { if(editable) { set(""); } else { super.set(defaultValue); } }
	public void clear() { reset(); }
	/**
	 * An empty default never counts as a match, even when the value is empty too.
	 */
	public boolean isDefault() { return (!defaultValue.equals("")) & defaultValue.equals(get()); }

	public boolean isCorrect()
	{
		boolean isCorrect = true;

		String value = getAsString();
		int valueLength = value.length();
		boolean overflowError          = valueLength > getFieldSize();
		boolean mandatoryFieldNotFound = (isMandatory()) ? (0 == valueLength) : false;
		boolean invalidCharacter       = !Localization.hasJustPrintableAscii7(value);
		// All three checks are evaluated and each failing one sends its own warning; for example a
		// 10-character value with size 8 reports overflow with "10" and "8".
		isCorrect = !(overflowError | mandatoryFieldNotFound | invalidCharacter);
		if (null != warningInterface)
		{
			if (overflowError)          {  warningInterface.bad(this, "SummaryField.overflow_error", new Object[] {valueLength+"", getFieldSize()+""});  }
			if (mandatoryFieldNotFound) {  warningInterface.bad(this, "SummaryField.mandatory_field", null);  }
			if (invalidCharacter)       {  warningInterface.bad(this, "SummaryField.invalid_characters", null);  }
			if (isCorrect)              {  warningInterface.ok(this);  }
		}
		isCorrect &= true;
		changedSinceLastCorrect = false;
		return isCorrect;
	}
}
