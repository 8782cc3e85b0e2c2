package unnamed;

import android.app.Activity;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages open on the app's activities, oldest first. Used on the main thread.
 */
public class PageStack {

    private static final List<PageRecord> pages = new ArrayList<>();

    /** Attaches the page to the activity and starts it on top of the stack. */
    public static void startPage(Activity activity, AbstractBasePage<?> page) {
        page.onAttach(activity);
        pages.add(new PageRecord(page));
        page.onPageStart();
    }

    /** Takes the page off the stack and stops it. */
    public static void stopPage(AbstractBasePage<?> page) {
        if (pages.removeIf(record -> record.page == page)) {
            page.onPageStop();
        }
    }

    public static List<PageRecord> getPages() {
        return new ArrayList<>(pages);
    }

    public static PageController getPageController(int index) {
        return pages.get(index).page;
    }
}
