package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for lambdas; renders itself through [Reflection.renderLambdaToString].
 */
public abstract class LambdaBase<out R>(public override val arity: Int) :
    FunctionBase<R>, Serializable {
    /**
     * Renders the lambda through Kotlin reflection instead of the default object string.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
