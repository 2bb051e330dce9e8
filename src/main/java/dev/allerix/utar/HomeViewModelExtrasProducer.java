/*
 * Supplies creation extras for MainActivity's HomeViewModel delegate: the optional producer's
 * result when it gives one, otherwise the activity's default extras. MainActivity passes null as
 * the producer, so there the activity defaults are always used.
 */
package dev.allerix.utar;

import unnamed.ComponentActivity;
import unnamed.CreationExtras;
import unnamed.ScreenState;

public final class HomeViewModelExtrasProducer implements ScreenState {
    final ScreenState extrasProducer;

    final ComponentActivity activity;

    public HomeViewModelExtrasProducer(ScreenState extrasProducer, ComponentActivity activity) {
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        resolve: {
            ScreenState producer = this.extrasProducer;
            // A producer that returns null is treated like a missing one.
            if (producer != null) {
                CreationExtras produced = (CreationExtras)producer.invoke();
                if (produced != null) {
                    extras = produced;
                    break resolve;
                }
            }

            // Fall back to the activity's own extras.
            extras = this.activity.getDefaultViewModelCreationExtras();
        }

        return extras;
    }
}
