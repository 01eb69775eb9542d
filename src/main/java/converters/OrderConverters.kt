package converters

import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.SalesTax
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Room type converters of the local database: turn the order columns that are no plain SQL values
 * (sales taxes, order state, packaging option) into column text and back. Used by the DAO
 * implementations in app.database.
 */
class OrderConverters {

    /** The sales tax list as one JSON array text; null stays null. */
    fun fromSalesTax(salesTaxes: ArrayList<SalesTax>?): String? =
        salesTaxes?.let { Json.encodeToString(ListSerializer(SalesTax.serializer()), it) }

    /** Reads back the JSON array written by [fromSalesTax]; null stays null. */
    fun toSalesTax(value: String?): ArrayList<SalesTax>? =
        value?.let { ArrayList(Json.decodeFromString(ListSerializer(SalesTax.serializer()), it)) }

    /** The state by its name, the text the queries compare with (e.g. 'ACTIVE'). */
    fun fromState(state: OrderState?): String? = state?.name

    /** The state of the given name; a name this app does not know reads as UNKNOWN. */
    fun toState(value: String?): OrderState? =
        value?.let { name -> OrderState.values().firstOrNull { it.name == name } ?: OrderState.UNKNOWN }

    /** The packaging option written by its name; a missing or unknown name reads as UNKNOWN. */
    fun toPackagingOptions(value: String?): PackagingOptions =
        PackagingOptions.values().firstOrNull { it.name == value } ?: PackagingOptions.UNKNOWN
}
