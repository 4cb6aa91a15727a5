// Stand-in for the car library's TemplateWrapper: a template with its id and the screen stack's infos.
package androidx.car.app.model;

import java.util.List;
import java.util.UUID;

import unnamed.ib1;

/**
 * Keeps a template and its id; unlike the car library, this stub accepts a null template or id.
 */
public final class TemplateWrapper {
    private final ib1 template;

    private final String id;

    private List<TemplateInfo> infos;

    private TemplateWrapper(ib1 template, String id) {
        this.template = template;
        this.id = id;
    }

    public static TemplateWrapper wrap(ib1 template) {
        return wrap(template, UUID.randomUUID().toString());
    }

    public static TemplateWrapper wrap(ib1 template, String id) {
        return new TemplateWrapper(template, id);
    }

    public ib1 getTemplate() {
        return template;
    }

    public String getId() {
        return id;
    }

    public List<TemplateInfo> getTemplateInfosForScreenStack() {
        return infos;
    }

    public void setTemplateInfosForScreenStack(List<TemplateInfo> infos) {
        this.infos = infos;
    }
}
