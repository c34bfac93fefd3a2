/*
 * Makes Operations in two ways: from a service class and a method that turns the service and a
 * parameter into a Call, or from a QueryDefinition. An Operation keeps that call function plus
 * result and failure actions that can be replaced; build turns them into a ParametrizedAction that
 * runs the call once for each parameter it gets. The Retrofit comes from the component registered
 * in DaggerProvider and is looked up only when an action runs, so the component must be in place
 * by then, not when the operation is built.
 */
package pl.obsavo.network.experimental.builder

import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ActionCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.dagger.NetworkComponent
import pl.obsavo.network.experimental.QueryDefinition
import pl.obsavo.network.experimental.ServerQuery
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Builds a request on the Retrofit of the registered component. The call runs on an io thread;
 * its body (or the failure, also for an error status or no body) is delivered on the main thread.
 */
class OperationBuilderImpl {

    fun <S> forService(service: Class<S>) = ServiceOperation(service)

    fun <P, S, R> forQuery(definition: QueryDefinition<P, S, R>): Operation<P, R> {
        // lateinit because the query needs the Operation's callback, which exists only after the
        // Operation is made; the call lambda reads query only when the built action runs, by which
        // time also has set it.
        lateinit var query: ServerQuery<P, S, R>
        return Operation<P, R> { query.getServiceCall(retrofit().create(query.serviceClass), it) }
            .also { query = definition.create(it.callback) }
    }

    class ServiceOperation<S>(private val service: Class<S>) {
        /**
         * A new service object is created from Retrofit on every run of the action, not once per
         * operation.
         */
        fun <P, R> executeMethod(method: (S, P) -> Call<R>) = Operation<P, R> { method(retrofit().create(service), it) }
    }

    class Operation<P, R>(private val call: (P) -> Call<R>) {
        /**
         * Both defaults do nothing, so a result or failure with no action set is dropped without
         * error.
         */
        private var resultAction = ParametrizedAction<R> { }
        private var failureAction = ParametrizedAction<NetworkFailure> { }

        /**
         * The callback reads resultAction and failureAction when it is invoked, so onResult or
         * onFailure set after forQuery still apply to the callback the query holds.
         */
        val callback = object : ActionCallback<R, NetworkFailure> {
            override fun onSuccess(result: R) = resultAction.execute(result)

            override fun onFailure(failure: NetworkFailure) = failureAction.execute(failure)
        }

        fun onResult(action: ParametrizedAction<R>) = apply { resultAction = action }

        fun onFailure(action: ParametrizedAction<NetworkFailure>) = apply { failureAction = action }

        /**
         * There is no progress view, so this changes nothing.
         */
        fun skipProgress() = this

        /**
         * Each run of the returned action subscribes again, so one action can serve many
         * parameters. An exception from the call function itself or from execute also reaches the
         * second lambda and is wrapped in NetworkFailure.
         */
        fun build() = ParametrizedAction<P> { param ->
            Single.fromCallable { call(param).execute().let { it.body() ?: throw HttpException(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onSuccess(it) }, { callback.onFailure(NetworkFailure(it)) })
        }
    }

    private companion object {
        /**
         * The component is cast to NetworkComponent on every call, so a component of another type
         * fails with ClassCastException here, at run time.
         */
        fun retrofit(): Retrofit = (DaggerProvider.component as NetworkComponent).retrofitBuilder.retrofit
    }
}
