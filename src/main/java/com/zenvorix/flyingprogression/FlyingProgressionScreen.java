/*
 * Builds the client screen for the equipped wings' upgrade tree. init creates one invisible hit
 * button per upgrade and four action buttons, then calls refreshData and updateView. refreshData
 * pulls stored levels, wing validity and Flying XP each tick. updateView runs every tick and
 * frame: it recomputes the animated layout, moves every button to its tree position and decides
 * whether buying is allowed. Drawing happens in fixed tree coordinates under a pose scaled by the
 * current view. Buying only sends a command, so a new level shows up once refreshData reads the
 * wing data again.
 */
package com.zenvorix.flyingprogression;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FlyingProgressionScreen extends Screen {
    private static final int INK = 0xFF163D50;
    private static final int MUTED = 0xFF3B5E70;
    /**
     * The order here fixes each upgrade's index, which NAMES rows and FlightTreeLayout.NODES
     * entries share.
     */
    private static final Upgrade[] UPGRADES = {
        Upgrade.XP_MULTIPLIER, Upgrade.WINGS, Upgrade.MENDING,
        Upgrade.PROPULSION, Upgrade.STEERING, Upgrade.LANDING,
        Upgrade.DASH, Upgrade.BRAKE, Upgrade.XP_FREQUENCY, Upgrade.SPEED
    };
    private static final int[] COLORS = {
        -4722525, -5311079, -6427649, -9852,
        -3881217, -4854368, -8544, -1786881
    };
    /**
     * Two label lines per upgrade, drawn stacked inside each node and joined with a space in the
     * detail panel.
     */
    private static final String[][] NAMES = {
        {"FLYING XP","MULTIPLIER"},{"REINFORCED","WINGS"},{"ADVANCED","MENDING"},
        {"ENHANCED","PROPULSION"},{"AGILE","WINGS"},{"FEATHER","LANDING"},
        {"AERIAL","DASH"},{"AIR","BRAKE"},{"RAPID FLIGHT","TRAINING"},{"HIGH-SPEED","FLIGHT"}
    };

    private final List<HitButton> nodes = new ArrayList<>();
    private HitButton buy, hud, motion, done;
    private static final Identifier ATLAS =
        Identifier.fromNamespaceAndPath("flying_progression", "textures/gui/tree_atlas.png");
    private final ItemStack[] icons = new ItemStack[UPGRADES.length];
    private final int[] levels = new int[UPGRADES.length];
    private final float[] nodeBob = new float[UPGRADES.length];
    private int availableXp;
    private boolean hasWings;
    private FlightTreeLayout base, view;
    /**
     * Index into UPGRADES, so the screen opens with Reinforced Wings selected.
     */
    private int selected = 1;
    /**
     * Start time for the opening ease and for the node bob clock.
     */
    private final long openedAt = System.nanoTime();
    /**
     * Both hold System.nanoTime values: a deadline for the feedback text and the moment the
     * selection pulse started.
     */
    private long feedbackUntil, selectionPulseAt;
    private String feedback = "";

    public FlyingProgressionScreen() { super(Component.literal("Flying Progression")); }

    private ItemStack wings() {
        return minecraft != null && minecraft.player != null ? FlightData.equipped(minecraft.player) : ItemStack.EMPTY;
    }

    @Override protected void init() {
        base = FlightTreeLayout.of(width, height);
        nodes.clear();
        for (int i = 0; i < UPGRADES.length; i++) {
            icons[i] = new ItemStack(icon(UPGRADES[i]));
            int index = i;
            HitButton b = new HitButton(UPGRADES[i].title, () -> {
                selected = index;
                selectionPulseAt = System.nanoTime();
            });
            nodes.add(addRenderableWidget(b));
        }
        // Sends the request for whichever upgrade is selected when clicked and shows feedback for
        // one second, whether or not it succeeds.
        buy = addRenderableWidget(new HitButton("Upgrade selected trait", () -> {
            Upgrade u = UPGRADES[selected];
            FlyingProgressionClient.send("fp upgrade " + u.name().toLowerCase(Locale.ROOT));
            feedback = "Upgrade requested";
            feedbackUntil = System.nanoTime() + 1_000_000_000L;
        }));
        hud = addRenderableWidget(new HitButton("Toggle Flying XP HUD", FlyingProgressionClient::toggleHud));
        motion = addRenderableWidget(new HitButton("Toggle menu animation", FlyingProgressionClient::toggleAnimations));
        done = addRenderableWidget(new HitButton("Done", this::onClose));
        // Must run before updateView, which reads levels, hasWings and availableXp to set up the
        // buy button.
        refreshData();
        updateView();
    }

    /**
     * Eases from 0 to 1 over 400 ms using a cubic ease-out. At half time t=0.5 gives
     * 1-0.125=0.875. With animations off it returns 1 at once.
     */
    private float opening() {
        float t = FlyingProgressionClient.animations
            ? Math.clamp((System.nanoTime() - openedAt) / 400_000_000f, 0f, 1f) : 1f;
        return 1f - (float) Math.pow(1f - t, 3.0);
    }

    /**
     * Converts a box given in tree layout units to screen pixels through the current view.
     */
    private void place(HitButton b, float x, float y, int w, int h) {
        b.setX(view.screenX(x)); b.setY(view.screenY(y));
        b.setWidth(view.size(w)); b.setHeight(view.size(h));
    }

    /**
     * Zooms from 94% to 100% of the base scale and slides up from an offset of 12 scaled units
     * while staying centred. With base scale 2 and t=0, s=1.88 and the drop is 24 px.
     */
    private void updateView() {
        float t = opening();
        float s = base.scale() * (0.94f + 0.06f * t);
        view = new FlightTreeLayout(s, (width - FlightTreeLayout.WIDTH*s)/2f, (height - FlightTreeLayout.HEIGHT*s)/2f + 12f*base.scale()*(1f-t));
        double seconds = (System.nanoTime() - openedAt) / 1_000_000_000.0;
        for (int i = 0; i < nodes.size(); i++) {
            int[] n = FlightTreeLayout.NODES[i];
            nodeBob[i] = FlightTreeLayout.bob(i, seconds, FlyingProgressionClient.animations);
            // Centres a 78×66 hit box on the node centre and includes the same bob that drawNode
            // applies.
            place(nodes.get(i), n[0]-39f, n[1]-33f+nodeBob[i], 78, 66);
        }
        place(buy, 748, 395, 119, 26);
        place(hud, 8, 470, 133, 33);
        place(motion, 153, 470, 153, 33);
        place(done, 760, 470, 132, 33);
        Upgrade u = UPGRADES[selected];
        int cost = u.cost(levels[selected]);
        // Buying needs the opening animation almost finished, equipped wings, a tier left (cost -1
        // fails cost>0), and enough XP.
        buy.active = t > 0.98f && hasWings && cost > 0 && availableXp >= cost;
        buy.setMessage(Component.literal(u.title + ": " + (cost < 0 ? "Maximum tier" : cost + " XP")));
    }

    /**
     * Missing data falls back to each upgrade's initial level, and stored values are clamped into
     * [initial, max]. For example, WINGS stored as 0 reads as 1 and stored as 9 reads as 5.
     */
    private void refreshData() {
        ItemStack w = wings();
        hasWings = FlightData.valid(w); availableXp = FlyingProgressionClient.xp();
        CompoundTag data = FlightData.read(w);
        for (int i = 0; i < UPGRADES.length; i++) {
            Upgrade u = UPGRADES[i];
            levels[i] = Math.clamp(data.getIntOr(u.name(), u.initial()), u.initial(), u.max);
        }
    }

    /**
     * Refreshing every tick picks up level and XP changes that arrive after an upgrade request.
     */
    @Override public void tick() { refreshData(); updateView(); }
    @Override public boolean isPauseScreen() { return false; }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
        updateView();
        // Animation clock in seconds that wraps every 100 seconds. It stays at 0 when animations
        // are off.
        float time = FlyingProgressionClient.animations ? System.nanoTime() % 100_000_000_000L / 1_000_000_000f : 0f;
        // After this transform, every coordinate below is in tree layout units,
        // FlightTreeLayout.WIDTH by HEIGHT.
        g.pose().pushMatrix(); g.pose().translate(view.x(), view.y()); g.pose().scale(view.scale());
        sprite(g, 0,0,0,0,FlightTreeLayout.WIDTH,FlightTreeLayout.HEIGHT);
        text(g,"Flying Progression",436,25,1.85f,INK,true);
        text(g,"Per-Elytra mastery",436,46,1.15f,INK,true);

        stat(g,165,74,180,"FLIGHT XP:",FlyingProgressionClient.xp()+"");
        ItemStack w = wings(); boolean valid = FlightData.valid(w);
        // Remaining durability as a percentage. With a max of 432 and damage of 108 it shows 75%.
        stat(g,350,74,162,"WING CONDITION:",valid ? Math.round(100f*(w.getMaxDamage()-w.getDamageValue())/w.getMaxDamage())+"%" : "Equip Elytra");
        int cooldown = FlyingProgressionClient.dashTicks();
        // Cooldown ticks become seconds at 20 per second, so 30 ticks shows "1.5s".
        stat(g,518,74,180,"AERIAL DASH:",
            FlightData.level(w, Upgrade.DASH) == 0 ? "Locked"
                : cooldown > 0 ? String.format(Locale.ROOT, "%.1fs", cooldown / 20f)
                : "Ready");
        text(g, valid
            ? "Double-tap " + FlyingProgressionClient.forwardKey() + " to dash or launch upward. Hold "
                + FlyingProgressionClient.backKey() + " to brake."
            : "Equip an Elytra to unlock flight mastery.", 167, 108, 1f, -1, false);

        // The last argument staggers each branch's dot along its curve.
        branch(g,435,138,258,169,-8311,time,0); branch(g,435,138,615,169,-4263937,time,1);
        branch(g,435,138,435,249,-5049443,time,2); branch(g,258,169,218,270,-8544,time,3);
        branch(g,435,249,326,334,-5442138,time,4); branch(g,326,334,435,386,-4393050,time,5);
        branch(g,615,169,572,270,-3618561,time,6); branch(g,572,270,550,390,-3618561,time,7);
        branch(g,218,270,220,380,-8544,time,8); branch(g,550,390,660,358,-1852417,time,9);
        text(g,"Core Flight",435,133,1.2f,INK,true); text(g,"Mastery",435,147,1.2f,INK,true);
        for (int i=0;i<UPGRADES.length;i++) drawNode(g,i,time,nodes.get(i).isMouseOver(mx,my) || nodes.get(i).isFocused());
        drawDetail(g, mx, my);
        text(g,"HUD: "+(FlyingProgressionClient.hud ? "On" : "Off"),75,485,1.15f,INK,true);
        text(g,"Motion: "+(FlyingProgressionClient.animations ? "On" : "Off"),229,485,1.15f,INK,true);
        text(g,"Done",826,485,1.15f,INK,true);
        g.pose().popMatrix();
        // Called after popMatrix, so widgets use screen coordinates. HitButton draws nothing
        // itself.
        super.extractRenderState(g,mx,my,delta);
    }

    /**
     * Highlighted means hovered or focused. The selected node also pulses briefly after it is
     * picked.
     */
    private void drawNode(GuiGraphicsExtractor g,int index,float time,boolean hovered) {
        int[] n=FlightTreeLayout.NODES[index]; int cx=n[0],cy=n[1],level=levels[index];
        float hoverScale = hovered ? 1.045f : 1.0f;
        float pulseAge = (System.nanoTime() - selectionPulseAt) / 300_000_000f;
        // The pulse lasts 300 ms and follows half a sine wave, peaking at 150 ms at a scale of
        // 1.065.
        float pulse = index == selected && pulseAge >= 0f && pulseAge < 1f
            ? 1f + (float) Math.sin(pulseAge * Math.PI) * 0.065f : 1f;
        float nodeScale = hoverScale * pulse;
        // Translating to the centre, scaling, then translating back makes the node grow in place
        // instead of drifting.
        g.pose().pushMatrix();
        g.pose().translate(cx, cy + nodeBob[index]);
        g.pose().scale(nodeScale);
        g.pose().translate(-cx, -cy);
        // Atlas column: nodes that are neither selected nor hovered use column 9. Highlighted
        // nodes use their own index, except index 9, which reuses column 4.
        int variant = index != selected && !hovered ? 9 : (index == 9 ? 4 : index);
        sprite(g,cx-48,cy-42,variant*96,520,96,84);
        g.fakeItem(icons[index],cx-8,cy-23);
        text(g,NAMES[index][0],cx,cy-3,.83f,INK,true); text(g,NAMES[index][1],cx,cy+6,.83f,INK,true);
        // Level 2 of the XP multiplier reads "5x / 20x". XP frequency level 1 is 15 ticks, shown
        // as "0.75s".
        String levelText = UPGRADES[index] == Upgrade.XP_MULTIPLIER
            ? Upgrade.xpMultiplier(levels[0]) + "x / 20x"
            : UPGRADES[index] == Upgrade.XP_FREQUENCY
                ? String.format(Locale.ROOT, "%.2fs", Upgrade.xpIntervalTicks(level) / 20f)
                : "Lv. " + level + "/" + UPGRADES[index].max;
        text(g,levelText,cx,cy+17,.9f,INK,true);
        g.pose().popMatrix();
    }

    /**
     * Shows the selected upgrade's icon, name, description, current and next bonus, cost and buy
     * button art.
     */
    private void drawDetail(GuiGraphicsExtractor g,int mx,int my) {
        Upgrade u=UPGRADES[selected]; int level=levels[selected]; int cost=u.cost(level);
        g.pose().pushMatrix(); g.pose().translate(783,231); g.pose().scale(1.5f);
        g.fakeItem(icons[selected],0,0); g.pose().popMatrix();
        text(g,NAMES[selected][0]+" "+NAMES[selected][1],799,272,.95f,INK,true);
        text(g,"Level "+level+" / "+u.max,799,286,1.15f,INK,true);
        g.fill(726,301,874,302,1717214654);
        String description = switch(u){ case MENDING -> "Repair your Elytra with collected XP orbs."; case PROPULSION -> "Stronger acceleration from each firework."; case STEERING -> "Smoother turns toward your aim."; case LANDING -> "Reduce landing damage after flight."; case DASH -> "Double-tap forward. High-Speed Flight boosts it."; case BRAKE -> "Hold backward to slow down. Release to glide."; case XP_FREQUENCY -> "Earn each Flying XP reward more frequently."; case SPEED -> "Accelerate to a higher sustained glide speed."; case XP_MULTIPLIER -> "Earn more Flying XP each second you glide."; case WINGS -> "Longer journeys between repairs."; };
        // Wraps the description to 145 units and moves down 11 units per line.
        int lineY=311; for (FormattedCharSequence line:font.split(Component.literal(description),145)) { g.text(font,line,726,lineY,INK,false); lineY+=11; }
        text(g,"Bonus: "+u.value(level),726,348,.94f,INK,false);
        // A cost of -1 marks the maximum tier, so no next bonus is shown.
        if (cost>=0) text(g,"Next: "+u.value(level+1),726,361,.94f,-13668792,false);
        text(g,cost<0?"Maximum tier":"Cost: "+cost+" XP",726,378,1.12f,-14329024,false);
        boolean hover=buy.isMouseOver(mx,my)||buy.isFocused();
        // Button art column: 0 normal, 1 hovered, 2 inactive, each 128 atlas units apart.
        sprite(g,748,395,(!buy.active?2:(hover?1:0))*128,620,119,26);
        text(g,cost<0?"MAXED":!hasWings?"EQUIP ELYTRA":"UPGRADE",807,405,1.1f,INK,true);
        if (System.nanoTime()<feedbackUntil) text(g,feedback,799,424,.8f,MUTED,true);
    }

    private void stat(GuiGraphicsExtractor g,int x,int y,int w,String title,String value){
        text(g,title,x+8,y+4,.92f,INK,false); text(g,value,x+8,y+15,1f,INK,false);
    }
    /**
     * Centred text is shifted left by half its width inside the scaled pose, so x stays the centre
     * at any scale.
     */
    private void text(GuiGraphicsExtractor g,String value,int x,int y,float scale,int color,boolean centered){
        g.pose().pushMatrix(); g.pose().translate(x,y); g.pose().scale(scale);
        g.text(font,value,centered?-font.width(value)/2:0,0,color,false); g.pose().popMatrix();
    }

    private static Item icon(Upgrade u){ return switch(u){ case XP_MULTIPLIER->Items.NETHER_STAR; case WINGS->Items.ANVIL; case MENDING->Items.EXPERIENCE_BOTTLE; case PROPULSION->Items.FIREWORK_ROCKET; case STEERING->Items.FEATHER; case LANDING->Items.SLIME_BALL; case DASH->Items.WIND_CHARGE; case BRAKE->Items.PHANTOM_MEMBRANE; case XP_FREQUENCY->Items.CLOCK; case SPEED->Items.SUGAR; }; }
    /**
     * The atlas is 2048×1408 with two texels per layout unit, so each region is sampled at double
     * size and drawn at w×h.
     */
    private static void sprite(GuiGraphicsExtractor g,int x,int y,int u,int v,int w,int h){ g.blit(RenderPipelines.GUI_TEXTURED,ATLAS,x,y,u*2f,v*2f,w,h,w*2,h*2,2048,1408); }
    /**
     * Quadratic Bézier point with its control point at the middle x and 8% of the way down the y
     * span. At t=0.5 it returns 0.25·start + 0.5·control + 0.25·end.
     */
    private static float[] point(float x1,float y1,float x2,float y2,float t){ float q=1-t, cx=(x1+x2)/2, cy=y1+(y2-y1)*.08f; return new float[]{q*q*x1+2*q*t*cx+t*t*x2,q*q*y1+2*q*t*cy+t*t*y2}; }
    /**
     * Draws one 7×7 dot moving along the curve, taking about 4.5 seconds per pass. Nothing is
     * drawn when animations are off.
     */
    private static void branch(GuiGraphicsExtractor g,int x1,int y1,int x2,int y2,int color,float time,int phase){ if(FlyingProgressionClient.animations){ float t=(time*.22f+phase*.17f)%1f; float[]p=point(x1,y1,x2,y2,t); sprite(g,(int)p[0]-3,(int)p[1]-3,0,660,7,7);} }

    /**
     * An invisible button that only provides clicking, focus and narration, while the screen draws
     * the art. Its 1×1 size is replaced by place().
     */
    private static final class HitButton extends Button {
        HitButton(String label,Runnable action){ super(0,0,1,1,Component.literal(label),b->action.run(),DEFAULT_NARRATION); }
        @Override protected void extractContents(GuiGraphicsExtractor g,int x,int y,float partial){}
    }
}
