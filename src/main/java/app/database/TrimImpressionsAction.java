/*
 * A Kotlin function object that ImpressionDao.getPending passes to Room's withTransaction. invoke
 * asks the DaoImpression default getBatch for up to limit impressions, fixed at 500, on the
 * captured DAO with the given continuation.
 */
package app.database;

import app.analytics2.ImpressionEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TrimImpressionsAction implements Function1<Continuation<? super List<ImpressionEntity>>, Object> {
    public final ImpressionDao dao;
    public final int limit = 500;

    public TrimImpressionsAction(ImpressionDao impressionDao) {
        this.dao = impressionDao;
    }

    @Override
    public final Object invoke(Continuation<? super List<ImpressionEntity>> continuation) {
        return DaoImpression.DefaultImpls.getBatch(this.dao, this.limit, continuation);
    }
}
