/*
 * A Runnable that hides the soft keyboard for one edit field's view and then removes that field
 * through the house's EditFieldManager.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardTask
    implements Runnable
{

    public final void run()
    {
        int viewId = house.editFieldManager.getFieldIndex(field);
        EditText edittext = house.findViewById(viewId);
        // With no view there is no window token, so hiding is skipped, but the removal below still
        // runs.
        if(edittext != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)house.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }

        // Runs even when no view was found, so the field's stored text is always dropped.
        house.editFieldManager.removeField(field);
    }

    final TheModelHouse house;
    private final int field;

    HideKeyboardTask(TheModelHouse themodelhouse, int field)
    {
        super();
        house = themodelhouse;
        this.field = field;
    }
}
