package androidx.databinding;

/**
 * The app's binding component: the data binding compiler generates this interface in the app
 * module, with one getter per instance binding adapter. The app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
