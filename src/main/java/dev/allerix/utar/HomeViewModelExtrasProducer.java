/*
 * Supplies creation extras for MainActivity's HomeViewModel delegate: the optional producer's
 * result when it gives one, otherwise the activity's default extras. MainActivity passes null as
 * the producer, so there the activity defaults are always used.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class HomeViewModelExtrasProducer implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProducer;

    final ComponentActivity activity;

    public HomeViewModelExtrasProducer(Function0<CreationExtras> extrasProducer, ComponentActivity activity) {
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        resolve: {
            Function0<CreationExtras> producer = this.extrasProducer;
            // A producer that returns null is treated like a missing one.
            if (producer != null) {
                CreationExtras produced = producer.invoke();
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
