/*
 * Plain AndroidViewModel that holds only the application, with nothing injected or exposed.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

public class EmptyItemPageViewModel extends AndroidViewModel {

    public EmptyItemPageViewModel(Application application) {
        super(application);
    }
}
