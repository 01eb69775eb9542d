package fb;

import java.io.Serializable;

/** Stand-in for the Cardinal 3DS2 SDK's UI customization, passed to the challenge screens (SDK not served). */
public class UiCustomization implements Serializable {
}
