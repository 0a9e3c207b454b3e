/*
 * Tracks the free-text edit fields on the house screen. Each field number has its stored text in
 * texts and its EditText view id in indices, both keyed by the field number as a decimal string.
 * setFieldText records the text and reserves a view id, removeField and clearAll drop texts and
 * remove views from the container with id 222, and listContains checks a word against a field's
 * stored comma list.
 */
package jp.co.telladex.themodelhouse;

import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.HashMap;

final class EditFieldManager
{

    public EditFieldManager(TheModelHouse house)
    {
        super();
        this.house = house;
        texts = new HashMap<String, String>();
        indices = new HashMap<String, Integer>();
    }

    /**
     * Looks the view up by id and removes it from the container with id 222 after making it
     * unfocusable and unclickable; returns true only when a view with that id existed.
     */
    private boolean removeEditText(int index)
    {
        FrameLayout frameLayout = house.findViewById(222);
        EditText editText = house.findViewById(index);
        boolean removed;
        if(editText != null)
        {
            editText.setFocusable(false);
            editText.setClickable(false);
            frameLayout.removeView(editText);
            removed = true;
        } else
        {
            removed = false;
        }
        return removed;
    }

    public final void clearAll()
    {
        texts.clear();
        // Each field's view goes by its mapped id, and then any left with ids 0 to 9.
        for(Integer viewId : indices.values())
            removeEditText(viewId);
        // The map is cleared only after the loop, since the loop reads its values.
        indices.clear();
        for(int i = 0; i < 10; i++)
            removeEditText(i);

    }

    
    /**
     * The text is always dropped, but the id mapping goes only when a view was removed. An
     * unmapped field yields id 0, so view id 0 is tried instead.
     */
    public final void removeField(int index)
    {
		texts.remove(Integer.toString(index));
    	
        if(removeEditText(getFieldIndex(index)))
        	indices.remove(Integer.toString(index));
    }

    /**
     * Stores the text, and reserves a view id only when the field has none yet. An existing
     * mapping is kept, and no view is created here.
     */
    public final void setFieldText(int index, String text)
    {
        texts.put(Integer.toString(index), text);
        int editIndex = getFieldIndex(index);
        
        // getFieldIndex returns 0 for an unmapped field. The scan starts at the field number and
        // stops at the first id with no view: for field 3 with views 3 and 4 present, it maps to
        // 5.
        if(editIndex == 0)
        {
            // Find the first view id from index on that is not in use
            int i = index;
            boolean searching = true;
            while(searching)
            {
                if(house.findViewById(i) == null)
                    searching = false;
                else
                    i++;
            }

            indices.put(Integer.toString(index), i);
        }
    }

    /**
     * Returns the mapped view id, or 0 when the field has no mapping, so 0 also means "none".
     */
    public final int getFieldIndex(int initialIndex)
    {
        return indices.get(Integer.toString(initialIndex)) != null ? indices.get(Integer.toString(initialIndex)) : 0;
    }

    /**
     * Returns the live map itself, so changes the caller makes affect this manager.
     */
    public final HashMap<String, Integer> getIndices()
    {
        return indices;
    }

    /**
     * Returns false when either the stored text or the word is empty. Otherwise it removes one
     * leading comma, keeps the part before the first slash, removes whitespace and splits at
     * commas. For example, stored ",a, b/c" becomes "a,b", which gives ["a","b"], so the word "b"
     * is found. A stored value of just "," leaves no entries and gives false.
     */
    public final boolean listContains(int index, String text)
    {
    	String pre = texts.get(Integer.toString(index));
    	
    	if(pre == null)
    		pre = "";
    	
        if(pre.compareTo("") != 0 && text.compareTo("") != 0)
        {
        	String entries[] = null;
            boolean found = false;
            
            if(pre != null && !pre.equals("") && (!pre.substring(0, 1).equals(",")
            		|| (pre= pre.substring(1)).length() != 0))
            {
            	// Strip whitespace and tab characters
            	
            	pre = pre.split("/", 2)[0];
            	pre = pre.replaceAll("\\s", "");
            	pre = pre.replaceAll("\t", "");
            	
            	entries = pre.split(",");	
            }
            
            if(entries != null)
            {
		        for(int i = 0; i < entries.length; i++)
		        {
		            if(entries[i].compareTo(text) == 0)
		            {
		                found = true;
		                break;
		            }
		        }
	        }
	        
	        return found;
        }
        
        else
            return false;
    }

    final TheModelHouse house;
    private HashMap<String, Integer> indices;
    private HashMap<String, String> texts;
}
