/*
 * Turns the subclass's view model providers, which are keyed by name, into the map keyed by class
 * that Hilt's view model factory reads. Every call to getHiltViewModelMap builds a fresh HashMap
 * and resolves each name with Class.forName.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view model component as the Hilt view model factory uses it: the view model providers by
 * class. The generated map is keyed by class name; a name that names no class is left out.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public abstract Map<String, Provider<ViewModel>> createViewModelMap();

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // If a key's class cannot be loaded, the entry is dropped without an error, and the
        // factory then cannot find that view model.
        for (Map.Entry<String, Provider<ViewModel>> entry : createViewModelMap().entrySet()) {
            try {
                map.put(Class.forName(entry.getKey()), entry.getValue());
            } catch (ClassNotFoundException e) {
                // Not in this build.
            }
        }
        return map;
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // This map is always empty, so the factory never finds an assisted view model factory
        // here.
        return Collections.emptyMap();
    }
}
