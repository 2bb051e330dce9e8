/*
 * Stand-in for a renamed androidx activity class (ComponentActivity): the real activity, with the
 * default factory and creation extras handed out in the facade types the viewModels producers
 * name. (The view-model store cannot be wrapped: its members are final; the producer returns the
 * real one.)
 */
package unnamed;

public class ComponentActivity extends androidx.activity.ComponentActivity {
    @Override
    public ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return new ViewModelProviderFactory(super.getDefaultViewModelProviderFactory());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return new CreationExtras(super.getDefaultViewModelCreationExtras());
    }
}
