// Dead-code declaration: the ad configuration type of app.tip.RequestQueue's kind 3. No job reaches it.
package adconfig

class AdConfig
