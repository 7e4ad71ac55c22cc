// Generated-class stand-in: a Gradle data-binding build generates this interface for the app module
// (it would hold the getters of instance binding adapters; the app has none).
package androidx.databinding;

public interface DataBindingComponent {
}
