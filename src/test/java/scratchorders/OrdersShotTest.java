package scratchorders;

import static stubserver.OrderRoutes.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.order.OrderEvaluationActivity;
import com.garremex.edgelessorder.ui.order.OrderListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import stubserver.OrderRoutes;
import stubserver.Seller;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class OrdersShotTest {
    static void shot(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(400 * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800 * 2, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 1600);
        Bitmap b = Bitmap.createBitmap(800, 1600, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/build-orders/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void shots() throws Exception {
        Seller s = TestShop.login();
        OrderRoutes.Order a = OrderRoutes.placeCustomerOrder(s.store().id, "2", "5552001", OrderRoutes.CASH, line("Noodles", 8, 2), line("Tea", 2, 1));
        OrderRoutes.Order b = OrderRoutes.placeCustomerOrder(s.store().id, "3", "5553001", OrderRoutes.PAID_ONLINE, line("Rice", 3, 1));
        OrderRoutes.addEvaluation(a.sno, 4, "Tasty and quick");
        java.lang.reflect.Method m = Class.forName("com.garremex.edgelessorder.ui.order.OrderScreens").getDeclaredMethod("detail", OrderRoutes.Order.class);
        m.setAccessible(true);
        android.app.Activity d = (android.app.Activity) m.invoke(null, a);
        TestShop.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) d.findViewById(R.id.timeRecycler)).getAdapter() != null);
        shot(d.getWindow().getDecorView(), "detail");
        OrderListAct l = Robolectric.buildActivity(OrderListAct.class).setup().get();
        TestShop.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) l.findViewById(R.id.recycler)).getAdapter() != null);
        shot(l.getWindow().getDecorView(), "pending");
        OrderEvaluationActivity e = Robolectric.buildActivity(OrderEvaluationActivity.class).setup().get();
        TestShop.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) e.findViewById(R.id.order_recyclerview)).getAdapter() != null);
        shot(e.getWindow().getDecorView(), "eval");
    }
}
