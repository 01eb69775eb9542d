/*
 * Saves payment records to the paymentdata table through Room, keyed by payment id, with the
 * payment state stored as JSON text. handlePayment hands a Callable to CoroutinesRoom.execute as a
 * write and opens a transaction. It then inserts or replaces the row through the adapter built in
 * the constructor, and commits only if the insert returns.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.OrderConverters;

import androidx.room.CoroutinesRoom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import payment.PaymentState;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class PaymentDataDao implements PaymentHandler {
    public final RoomDatabase database;
    public final OrderConverters converters = new OrderConverters();
    public final EntityInsertionAdapter<PaymentData> insertAdapter;

    public PaymentDataDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds paymentId to the first placeholder and the JSON form of the state to the second;
        // INSERT OR REPLACE makes a conflicting row be overwritten rather than rejected.
        this.insertAdapter = new EntityInsertionAdapter<PaymentData>(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `paymentdata` (`paymentId`,`state`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PaymentData paymentData) {
                PaymentData paymentData2 = paymentData;
                String str = paymentData2.getPaymentId();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                OrderConverters orderConverters = PaymentDataDao.this.converters;
                PaymentState paymentState = paymentData2.getState();
                // Only this null check touches the converters field; the state is encoded inline
                // below instead of through a call on it.
                Objects.requireNonNull(orderConverters);
                // The state is encoded with the default kotlinx.serialization Json and
                // PaymentState's generated serializer, so code that reads this column must decode
                // it with a compatible Json setup.
                Json json = Json.Default;
                PaymentState.Companion companion = PaymentState.Companion;
                String encoded = json.encodeToString(companion.serializer(), paymentState);
                if (encoded == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, encoded);
                }
            }
        };
    }

    @Override
    public final Object handlePayment(final PaymentData paymentData, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                EntityInsertionAdapter<PaymentData> adapter;
                PaymentDataDao.this.database.beginTransaction();
                try {
                    adapter = PaymentDataDao.this.insertAdapter;
                    adapter.insert(paymentData);
                    PaymentDataDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PaymentDataDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
