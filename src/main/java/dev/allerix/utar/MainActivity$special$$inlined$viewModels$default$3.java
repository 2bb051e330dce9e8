/*
 * Supplies creation extras for MainActivity's HomeViewModel delegate: the optional producer's
 * result when it gives one, otherwise the activity's default extras. MainActivity passes null as
 * the producer, so there the activity defaults are always used.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.ScreenState;

public final class MainActivity$special$$inlined$viewModels$default$3 implements ScreenState {
    final ScreenState extrasProducer;

    final ComponentActivity activity;

    public MainActivity$special$$inlined$viewModels$default$3(ScreenState $extrasProducer, ComponentActivity $receiver) {
        this.extrasProducer = $extrasProducer;
        this.activity = $receiver;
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
