package playcore;

import com.google.android.gms.tasks.OnSuccessListener;

/** Receives the result of a Play task (e.g. the AppUpdateInfo asked for) once it succeeded. */
public interface ResultListener extends OnSuccessListener<Object> {
}
