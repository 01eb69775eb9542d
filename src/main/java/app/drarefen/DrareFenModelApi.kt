package app.drarefen

/** What the phone prompt's presenter is given as its model (DrareFenModel updates the user). */
interface DrareFenModelApi
