/*
 * Flow step that runs a nested flow over a TagSet from a tag set provider. The six steps run in
 * order: reset the processing flags, set up the tags, require tag two, validate the tags, require
 * tag three's content, then copy the online-cryptogram flag. Both checks call abort instead of
 * next when their tag is missing.
 */
package com.s.tagflow;

import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepList;
import com.s.emvdata.ValueProvider;
import com.gardatia.state.TagSet;
import com.s.tags.TagSetProvider;
import com.s.bf.OnlineCryptogramStep;
import com.s.bf.ResetProcessingFlags;
import com.s.tagsteps.TagSetupStep;
import com.s.bf.TagThreeContentCheck;
import com.s.bf.TagTwoPresenceCheck;
import com.s.tagsteps.TagValidationStep;

import org.jetbrains.annotations.NotNull;

public final class TagFlowStep implements FlowStep {
    private final ValueProvider<TagSet> valueProvider;

    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        // Resetting first clears the flags before any later step can set them, and the tag three
        // check comes after validation.
        context.runSubFlow(this.valueProvider, new StepList().add(new ResetProcessingFlags()).add(new TagSetupStep()).add(new TagTwoPresenceCheck()).add(new TagValidationStep()).add(new TagThreeContentCheck()).add(new OnlineCryptogramStep()));
    }

    private TagFlowStep(@NotNull ValueProvider<TagSet> valueProvider) {
        this.valueProvider = valueProvider;
    }

    /**
     * The public constructor supplies the default TagSetProvider; the private one accepts any
     * provider.
     */
    public TagFlowStep() {
        this(new TagSetProvider());
    }
}
