/*
 * Parses a JSON array string and wraps its first element in a PushMessageEntity.
 */
package push.json;

import org.json.JSONArray;
import org.json.JSONObject;

import push.entity.PushMessageEntity;
import push.factory.PushEntityFactory;

public class JsonArrayResponseParser extends PushEntityFactory {

    @Override
    public PushMessageEntity createEntity(String data) {
        JSONObject jsonObject = null;
        // An empty array, unparsable text or a first element that is not a JSONObject leaves
        // jsonObject null, and the entity is still created with null.
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                jsonObject = (JSONObject) jsonArray.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PushMessageEntity(jsonObject);
    }
}
