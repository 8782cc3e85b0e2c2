/*
 * Callback for an AlertViewNew button click, told which button was pressed.
 */
package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

public interface AlertViewListener {
    /** which: DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2). */
    void onClick(AlertViewNew v, int which);
}
