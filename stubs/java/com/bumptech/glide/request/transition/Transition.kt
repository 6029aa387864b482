// Stand-in for Glide's Transition (com.bumptech.glide.request.transition.Transition): a type only;
// the app receives it in CustomTarget.onResourceReady and never uses it (the stand-in passes null).
package com.bumptech.glide.request.transition

interface Transition<R>
