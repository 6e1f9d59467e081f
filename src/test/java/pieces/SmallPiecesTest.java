/*
 * Unit checks for small helpers, each driven directly, with a dynamic proxy serving as the
 * metadata node. The helpers are: the protobuf field writer behind ProtoValueContext, a byte
 * counter, BigIntPair's argument check, the action switch map, the iterable over metadata nodes,
 * the platform variant factory, and the auto-track properties read from
 * CocosCreatorProxyApi.sConfig.
 */
package pieces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.enums.ActionEnum;
import app.enums.EnumSwitchMap;
import app.metadata.MetadataIterable;
import app.metadata.MetadataNode;

import com.cocos.game.AutoTrackPropertiesHandler;
import com.cocos.game.CocosCreatorProxyApi;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtoFieldWriter;

import crypto.BigIntPair;

import encoders.CountingOutputStream;
import encoders.ProtoValueContext;

import modern.ModernVariant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import sdk.PlatformFactory;
import variant.PlatformVariant;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void protoValueContextWritesOneFieldInWireFormat() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoValueContext context = new ProtoValueContext(new ProtoFieldWriter(out));
        // Tag 2 with the varint wire type gives the key byte (2 << 3) | 0 = 0x10. 150 as a varint
        // is 0x96 0x01: the low seven bits come first, with the continuation bit set on the first
        // byte.
        context.fieldDescriptor = FieldDescriptor.builder("id")
                .withProperty(AtProtobuf.builder().tag(2).build()).build();
        context.add(150);
        assertArrayEquals(new byte[]{0x10, (byte) 0x96, 0x01}, out.toByteArray());
        try {
            // A context accepts only one value; a second add fails with EncodingException.
            context.add("again");
            fail("a second value was taken");
        } catch (EncodingException expected) {
        }
        // A default value is left out of a single field, kept in a repeated one.
        ProtoValueContext empty = new ProtoValueContext(new ProtoFieldWriter(out));
        empty.fieldDescriptor = context.fieldDescriptor;
        empty.add("");
        // The empty string is the default value, so nothing is written and the stream stays at 3
        // bytes.
        assertEquals(3, out.size());
        ProtoValueContext repeated = new ProtoValueContext(new ProtoFieldWriter(out));
        repeated.fieldDescriptor = context.fieldDescriptor;
        repeated.repeated = true;
        repeated.add(false);
        // false in a repeated field is written as key 0x10 and value 0x00, two bytes, which brings
        // the size to 5.
        assertEquals(5, out.size());

        CountingOutputStream counter = new CountingOutputStream();
        counter.write(new byte[10], 2, 5);
        counter.write(1);
        // 5 bytes from the array slice plus 1 single byte gives 6.
        assertEquals(6, counter.count);
        try {
            // 1 + Integer.MAX_VALUE overflows int, so the range check has to reject the slice
            // rather than let the sum wrap around.
            counter.write(new byte[10], 1, Integer.MAX_VALUE);
            fail("an overflowing length was taken");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void pairsTakeTwoValuesEachAndTheSwitchMapFollowsTheActions() {
        try {
            new BigIntPair(BigInteger.TEN, new BigInteger[]{BigInteger.ONE, BigInteger.ONE},
                    new BigInteger[]{BigInteger.ONE, null});
            fail("a null value was taken");
        } catch (IllegalArgumentException e) {
            // The message names v2, the parameter holding the null.
            assertEquals("'v2' must consist of exactly 2 (non-null) values", e.getMessage());
        }

        assertEquals(ActionEnum.values().length, EnumSwitchMap.ACTION_SWITCH_MAP.length);
        // The map sends each action's ordinal to its switch case: OPEN_REVIEW goes to 0 and EXIT
        // to 5.
        assertEquals(0, EnumSwitchMap.ACTION_SWITCH_MAP[ActionEnum.OPEN_REVIEW.ordinal()]);
        assertEquals(5, EnumSwitchMap.ACTION_SWITCH_MAP[ActionEnum.EXIT.ordinal()]);
    }

    @Test
    public void metadataIteratesChildrenAndNamesInOrder() {
        MetadataNode node = (MetadataNode) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MetadataNode.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSize": return 3;
                        case "getStringAt": return "name" + args[0];
                        case "getChildAt": return null;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        List<Object> names = new ArrayList<>();
        // With 1, the iterable yields getStringAt(i) for each index below getSize. With 0 (below),
        // it yields getChildAt(i), which is always null here.
        new MetadataIterable(node, 1).forEach(names::add);
        assertEquals(List.of("name0", "name1", "name2"), names);
        int children = 0;
        for (Object child : new MetadataIterable(node, 0)) {
            assertNull(child);
            children++;
        }
        assertEquals(3, children);
        try {
            new MetadataIterable(node, 0).iterator().remove();
            fail("removed from a read-only iteration");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void platformRandomAndAutoTrackProperties() throws Exception {
        PlatformVariant variant = new PlatformFactory().createVariant();
        // In this test environment the factory picks ModernVariant.
        assertTrue(variant instanceof ModernVariant);

        AutoTrackPropertiesHandler handler = new AutoTrackPropertiesHandler();
        CocosCreatorProxyApi.sConfig = "{\"autoTrack\":{\"properties\":{\"channel\":\"google\"}}}";
        // The properties object under autoTrack is returned with its fields.
        assertEquals("google", handler.getAutoTrackEventProperties(1, null).getString("channel"));
        CocosCreatorProxyApi.sConfig = "{\"autoTrack\":{}}";
        // Without properties the result is null. Text that is not JSON gives an empty object
        // instead.
        assertNull(handler.getAutoTrackEventProperties(1, null));
        CocosCreatorProxyApi.sConfig = "not json";
        assertEquals(0, handler.getAutoTrackEventProperties(1, null).length());
        // Restores sConfig, a static field, so later tests don't see these values.
        CocosCreatorProxyApi.sConfig = "{}";
    }
}
