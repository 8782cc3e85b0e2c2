package unnamed;

import com.valdevia.widget.ui.AlertViewNew;

/** Shows alerts over a page. */
public interface PageController {
    void showAlert(AlertViewNew alert);

    void dismissAlert(AlertViewNew alert);
}
