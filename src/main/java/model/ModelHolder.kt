package model

import android.content.Context

/** Holds the Context the model is built from. */
class ModelHolder(val context: Context)
