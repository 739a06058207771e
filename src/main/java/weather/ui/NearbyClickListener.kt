package weather.ui

/** The screen that near me tiles (NearbyViewHolder) hand their clicks to: NearMeFragment. */
interface NearbyClickListener
