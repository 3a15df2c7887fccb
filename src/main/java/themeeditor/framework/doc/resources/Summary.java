/*
 * Holds a theme's summary as a fixed array of SummaryField objects built from the children of the
 * summary_body element, and gives index-checked access to them. Every indexed method first passes
 * through verifyFieldRange, so only indexes from 0 to LAST reach the array. Writes go only to
 * editable fields and raise the change flag, which isCorrect lowers after checking every field.
 */
package themeeditor.framework.doc.resources;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.framework.Doc;
import themeeditor.framework.SummaryInterface;
import themeeditor.framework.WarningInterface;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;

public final class Summary extends ThemeElement implements SummaryInterface
{
	public final static int FIRST = 0;
	/**
	 * LAST and SIZE stay -1 until the constructor counts the fields; an empty summary_body gives
	 * SIZE 0 and LAST -1, so no index passes the range check.
	 */
	public       int LAST  = -1;
	public       int SIZE  = -1;

		private SummaryField[] fields;
		private boolean changedSinceLastCorrect;


	public Summary(Element summaryElement, Theme parent)
	{
		super(summaryElement, parent);
		List children = summaryElement.getChild("summary_body").getChildren();
		this.SIZE = children.size();
		this.LAST = this.SIZE - 1;
		this.fields = new SummaryField[SIZE];
		int i = 0;
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			// Each field gets its position in document order as its index, and shares this
			// element's domain.
			fields[i] = new SummaryField(this.domain, i, (Element)iter.next(), parent);
			++i;
		}
		// Starts every field from its cleared state: editable fields hold an empty string, the
		// others their default value.
		clearAll();
		changedSinceLastCorrect = true;
	}

	public void setWarningInterface(WarningInterface warningInterface)
	{
		super.setWarningInterface(warningInterface);
		for (int i = 0; i < fields.length; i++)
		{
			fields[i].setWarningInterface(warningInterface);
		}
	}

	public String getLabel(int i)    { verifyFieldRange(i); return fields[i].getLabel();    }
	public String getKey(int i)      { verifyFieldRange(i); return fields[i].getKey();      }
	public String getCategory(int i) { verifyFieldRange(i); return fields[i].getCategory(); }
	public String getDomain(int i)   { verifyFieldRange(i); return fields[i].getDomain();   }

	/**
	 * Returns the array itself, the same one the indexed methods read and write.
	 */
	public SummaryField[] getFields() { return fields; }

	private void verifyFieldRange(int i) throws IndexOutOfBoundsException
	{
		if (i < 0 || i > LAST) { throw new IndexOutOfBoundsException("Requested Summary Field ["+i+"] is not between [" + FIRST + "..." + LAST +"]"); }
	}

	public void set(int i, String value)
	{
		verifyFieldRange(i);
		// A write to a non-editable field is dropped without notice: no value change, no dirty
		// mark and no change flag.
		if (fields[i].isEditable())
		{
			fields[i].set(value);
			Doc.setThemeDirty();
			changedSinceLastCorrect = true;
		}
	}

	public void setWithoutUndo(int i, String value)
	{
		verifyFieldRange(i);
		if (fields[i].isEditable())
		{
			fields[i].setWithoutUndo(value);
			Doc.setThemeDirty();
			changedSinceLastCorrect = true;
		}
	}

	public String get(int i)
	{
		verifyFieldRange(i);
		return fields[i].getAsString();
	}

	public void reset()
	{
		for (int i = 0; i < SIZE; i++) { reset(i); }
	}

	public void reset(int i)
	{
		verifyFieldRange(i);
		fields[i].reset();
	}

	public void clear(int i)
	{
		verifyFieldRange(i);
		fields[i].clear();
	}

	public void clearAll()
	{
		for (int i = 0; i < SIZE; i++) { clear(i); }
	}

	public boolean isCorrect()
	{
		boolean isCorrect = true;
		// The compound &= still calls isCorrect on every field after one fails, so each field
		// sends its own warnings.
		for (int i = 0; i < SIZE(); i++) { isCorrect &= fields[i].isCorrect(); }
		changedSinceLastCorrect = false;
		return isCorrect;
	}

	public boolean hasChangedSinceLastCorrect() { return changedSinceLastCorrect; }

	public int FIRST() { return FIRST; }
	public int LAST()  { return LAST;  }
	public int SIZE()  { return SIZE;  }

	public boolean isMandatory(int i) { verifyFieldRange(i); return fields[i].isMandatory();}
	public boolean isEditable(int i)  { verifyFieldRange(i); return fields[i].isEditable(); }
	public boolean isDefault(int i)   { verifyFieldRange(i); return fields[i].isDefault();  }
}
