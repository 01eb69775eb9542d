/*
 * Holds the activity that updateUserAction uses to show errors.
 */
package app.drarefen

import app.obnedor.common.BaseActivity

class DrareFenModel(val activity: BaseActivity) : DrareFenModelApi
