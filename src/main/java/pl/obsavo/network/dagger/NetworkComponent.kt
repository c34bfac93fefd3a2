/*
 * Exposes a RetrofitBuilder to code holding this component.
 */
package pl.obsavo.network.dagger

import pl.obsavo.network.retrofit.RetrofitBuilder

interface NetworkComponent {
    val retrofitBuilder: RetrofitBuilder
}
