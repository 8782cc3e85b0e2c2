package unnamed;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

/** One page open in PageStack. */
public class PageRecord {
    public final AbstractBasePage<?> page;

    PageRecord(AbstractBasePage<?> page) {
        this.page = page;
    }
}
