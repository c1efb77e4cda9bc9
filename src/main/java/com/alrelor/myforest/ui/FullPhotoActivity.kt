package com.alrelor.myforest.ui

import app.locations.HiltFullPhotoActivityBase

/** Full-screen photo screen; nothing starts it. */
class FullPhotoActivity : HiltFullPhotoActivityBase()
